package net.miterex.recorderx.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.base.BaseActivity;
import app.recorder.control.LogController;

import binding.LayoutBinding;

import net.miterex.recorderx.R;

/**
 * Tells how to turn on the system's "show taps" option, so touches show in a recording. Opened
 * from the settings with no extras.
 */
public final class ShowTouchActivity extends BaseActivity<LogController> {

    public View root;

    @Override
    public LogController createPresenter() {
        return new LogController(this);
    }

    @Override
    public LayoutBinding createLayout() {
        root = getLayoutInflater().inflate(R.layout.show_touch, null);
        return () -> root;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // "Show taps" lives in the developer options, which only the system screen can change.
        root.findViewById(R.id.show_touch_open).setOnClickListener(
                v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)));
    }
}
