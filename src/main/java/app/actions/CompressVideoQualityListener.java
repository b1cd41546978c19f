package app.actions;

import android.widget.CompoundButton;

import net.miterex.recorderx.activity.CompressVideoOptionsActivity;

/** The video options screen's common "quality" box: whether every row may change its quality. */
public final class CompressVideoQualityListener implements CompoundButton.OnCheckedChangeListener {
    public final CompressVideoOptionsActivity activity;

    public CompressVideoQualityListener(CompressVideoOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a user press changes the options; the views and every row are then refreshed.
        if (buttonView.isPressed()) {
            activity.options.compressQuality = activity.binding.cbQuality.isChecked();
            activity.refreshControls();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
