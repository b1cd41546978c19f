package net.miterex.recorderx.activity;

import app.base.BaseActivity;
import app.recorder.control.LogController;

import binding.LayoutBinding;

/**
 * Shows a web page (privacy policy, terms) in a WebView. Opened from the settings with the
 * String extras "extra_web_title" and "extra_web_url".
 */
public final class WebActivity extends BaseActivity<LogController> {

    @Override
    public LogController createPresenter() {
        return new LogController(this);
    }

    @Override
    public LayoutBinding createLayout() {
        throw new UnsupportedOperationException("not joined yet [C1]");
    }

    @Override
    public void initData() {
        throw new UnsupportedOperationException("not joined yet [C1]");
    }

    @Override
    public void initViews() {
        throw new UnsupportedOperationException("not joined yet [C1]");
    }
}
