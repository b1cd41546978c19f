package app.actions;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.recorder.ShareAppRunnable;
import app.settings.SettingsFragment;
import net.miterex.recorderx.activity.CompressImageOptionsActivity;

/**
 * One listener class serves several screens. kind picks the branch, and target must have the type
 * that branch casts to.
 */
public final class ToolbarActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ToolbarActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The image compression options' toolbar back arrow.
                ((CompressImageOptionsActivity) target).finish();
                break;
            }
            case 6: {
                // The settings' "share app" row.
                SettingsFragment fragment = (SettingsFragment) target;
                new ShareAppRunnable(fragment.getContext()).run();
                break;
            }
            case 7: {
                // The close button of the rating sheet.
                ((BottomSheetDialog) target).dismiss();
                break;
            }
        }
    }
}
