package net.miterex.recorderx.activity;

import app.base.BaseActivity;
import app.recorder.control.LogController;

import binding.LayoutBinding;

/**
 * Tells how to turn on the system's "show taps" option, so touches show in a recording. Opened
 * from the settings with no extras.
 */
public final class ShowTouchActivity extends BaseActivity<LogController> {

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
