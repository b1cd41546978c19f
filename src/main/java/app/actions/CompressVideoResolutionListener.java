package app.actions;

import android.widget.CompoundButton;

import net.miterex.recorderx.activity.CompressVideoOptionsActivity;

/** The video options screen's common "resolution" box: whether every row may change its resolution. */
public final class CompressVideoResolutionListener implements CompoundButton.OnCheckedChangeListener {
    public final CompressVideoOptionsActivity activity;

    public CompressVideoResolutionListener(CompressVideoOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a user press changes the options; the views and every row are then refreshed.
        if (buttonView.isPressed()) {
            activity.options.changeResolution = activity.binding.cbResolution.isChecked();
            activity.refreshControls();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
