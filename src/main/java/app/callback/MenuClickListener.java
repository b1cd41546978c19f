package app.callback;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.settings.SettingsFragment;
import app.settings.WatermarkToggleCallback;
import host.SettingsView;
import net.miterex.recorderx.activity.SelectorActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

/**
 * Type 0 expects a Dialog, 1 expects d_2.f_2 and 2 expects a SelectorActivity. Any other type
 * expects a SettingsFragment.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MenuClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                Dialog dialog = (Dialog) target;
                int code = com.garnevio.photo.editor.PhotoEditorActivity.REQUEST_CODE;
                dialog.dismiss();
                break;
            }
            case 1: {
                com.google.android.exoplayer2.ui.d_2.f_2 pie = (com.google.android.exoplayer2.ui.d_2.f_2) target;
                com.google.android.exoplayer2.ui.d_2 splitTrackSelectionDialog = pie.this$0;
                int position = pie.getAdapterPosition();
                RecyclerView.g_2 adapter;
                // Position 0 selects J0 and position 1 selects O0. Any other position dismisses K0
                // and returns without calling f.
                if (position == 0) {
                    adapter = splitTrackSelectionDialog.J0;
                } else {
                    if (position != 1) {
                        splitTrackSelectionDialog.K0.dismiss();
                        return;
                    }
                    adapter = splitTrackSelectionDialog.O0;
                }
                splitTrackSelectionDialog.f(adapter);
                break;
            }
            case 2: {
                SelectorActivity activity = (SelectorActivity)target;
                SelectorActivity.onOptionClicked(activity, v);
                break;
            }
            default: {
                SettingsFragment fragment = (SettingsFragment) target;
                String[] permissions = SettingsFragment.STORAGE_PERMISSIONS;

                // A null fragment throws here, before the press event is logged.
                Objects.requireNonNull(fragment);

                // Report event.
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_watermark_pressed");
                ((SettingsView) fragment.settingsHost).runUnlocked(new WatermarkToggleCallback(fragment));
                break;
            }
        }
    }
}
