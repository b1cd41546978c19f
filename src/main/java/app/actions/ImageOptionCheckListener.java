/*
 * On a user toggle, copies the quality checkbox's state into the compress-image settings, then
 * refreshes the activity's views and rebinds every list row.
 */
package app.actions;

import android.widget.CompoundButton;

import net.miterex.recorderx.activity.CompressImageOptionsActivity;

public final class ImageOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CompressImageOptionsActivity activity;

    public ImageOptionCheckListener(CompressImageOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CompressImageOptionsActivity act = activity;
        // Programmatic setChecked calls also reach this listener, but they leave the button
        // unpressed, so only real touches update the settings. The value comes from cbQuality
        // itself, not from isChecked.
        if (buttonView.isPressed()) {
            act.settings.qualityEnabled = act.binding.cbQuality.isChecked();
            act.updateViews();
            act.adapter.notifyDataSetChanged();
        }
    }
}
