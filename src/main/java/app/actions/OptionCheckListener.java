/*
 * Handles a checkbox toggle on one of two compress-options screens, picked by type. Type 0 copies
 * the resolution checkbox into the image settings, and any other type copies the remove-audio
 * checkbox into the video options and every video item. Both branches act only on user presses,
 * then refresh the screen's controls and rebind all rows.
 */
package app.actions;

import android.widget.CompoundButton;

import app.base.BaseProgressActivity;
import net.miterex.recorderx.activity.CompressImageOptionsActivity;
import net.miterex.recorderx.activity.CompressVideoOptionsActivity;

public final class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    /**
     * Cast to the image or the video options activity according to type, so the two must agree.
     */
    public final BaseProgressActivity owner;

    public OptionCheckListener(BaseProgressActivity owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case 0: {
                CompressImageOptionsActivity activity = (CompressImageOptionsActivity) owner;
                // isPressed screens out programmatic setChecked calls, which would otherwise write
                // settings during binding.
                if (buttonView.isPressed()) {
                    activity.settings.resolutionEnabled = activity.binding.cbResolution.isChecked();
                    activity.updateViews();
                    activity.adapter.notifyDataSetChanged();
                }
            }
            break;
            default: {
                CompressVideoOptionsActivity activity = (CompressVideoOptionsActivity) owner;
                if (buttonView.isPressed()) {
                    activity.options.removeAudio = activity.binding.cbRemoveAudio.isChecked();
                    // 同时更新所有项目的禁用音频设置
                    for (ItemCompressVideoOption item : activity.items) {
                        // Every item is overwritten, so any per-item audio choice is reset to the
                        // global value.
                        item.disableAudio = activity.options.removeAudio;
                    }
                    activity.refreshControls();
                    // A full notify is used because the loop above may have changed every row's
                    // audio state.
                    activity.adapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }
}
