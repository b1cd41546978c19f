package net.miterex.recorderx.activity;

import app.base.BaseActivity;
import app.recorder.control.LogController;

import binding.LayoutBinding;

/**
 * The main screen: the video album, image album, tools and settings tabs in a pager. Opened by
 * the splash, the recording notification and the floating menu.
 */
public final class MainTabActivity extends BaseActivity<LogController> {

    @Override
    public LogController createPresenter() {
        return new LogController(this);
    }

    @Override
    public LayoutBinding createLayout() {
        throw new UnsupportedOperationException("not joined yet [B2]");
    }

    @Override
    public void initData() {
        throw new UnsupportedOperationException("not joined yet [B2]");
    }

    @Override
    public void initViews() {
        throw new UnsupportedOperationException("not joined yet [B2]");
    }
}
