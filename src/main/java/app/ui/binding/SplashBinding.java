package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The launch screen: a scrolling picture strip, the loading progress bar and its message, the
 * Start button and the privacy and terms links, under a frame root.
 */
public final class SplashBinding implements LayoutBinding {
    public final FrameLayout root;
    public final HorizontalScrollView scrollView;
    public final ProgressBar progressBar;
    public final TextView messageText;
    public final TextView startButton;
    public final TextView privacyText;
    public final TextView termsText;

    public SplashBinding(FrameLayout root, HorizontalScrollView scrollView, ProgressBar progressBar, TextView messageText, TextView startButton, TextView privacyText, TextView termsText) {
        this.root = root;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.startButton = startButton;
        this.privacyText = privacyText;
        this.termsText = termsText;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
