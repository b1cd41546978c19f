/*
 * Builds a toolbar, a progress bar and a WebView from R.layout.web_page, reads a title and a URL
 * from the intent, and loads that URL. The WebChromeClient drives the progress bar until loading
 * completes.
 */
package net.miterex.recorderx.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.recorder.control.LogController;
import app.ui.binding.WebPageBinding;

import binding.LayoutBinding;

import net.miterex.recorderx.R;

/**
 * Shows a web page (privacy policy, terms) in a WebView. Opened from the settings with the
 * String extras "extra_web_title" and "extra_web_url".
 */
public final class WebActivity extends BaseActivity<LogController> {

    public WebPageBinding binding;
    public String title;
    public String url;

    /**
     * The base activity's controller for this screen is a LogController bound to this activity.
     */
    @Override
    public LogController createPresenter() {
        return new LogController(this);
    }

    @Override
    public LayoutBinding createLayout() {
        // Inflated with no parent, and the binding keeps the root together with its views.
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.web_page, null);
        binding = new WebPageBinding(root, (FrameLayout) root.findViewById(R.id.web_container),
                (LinearLayout) root.findViewById(R.id.web_bottom), (ProgressBar) root.findViewById(R.id.web_progress),
                (Toolbar) root.findViewById(R.id.web_toolbar), (WebView) root.findViewById(R.id.web_view));
        return binding;
    }

    @Override
    public void initData() {
        // Either extra may be missing, and then the field stays null.
        title = getIntent().getStringExtra("extra_web_title");
        url = getIntent().getStringExtra("extra_web_url");
    }

    @Override
    public void initViews() {
        binding.toolbar.setTitle(title);
        // The toolbar's back arrow just closes the screen.
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        // The bar shows the loading progress and hides once the page is loaded.
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // The bar is hidden at 100 and is never made visible again here, so later loads
                // show no progress.
                if (newProgress >= 100) {
                    binding.progressBar.setVisibility(android.view.View.GONE);
                }
            }
        });
        // Loads whatever URL came in the extra.
        binding.webView.loadUrl(url);
    }
}
