/*
 * On any cancel event, dismisses the bottom sheet dialog captured at construction. The interface
 * passed to the callback is ignored.
 */
package app.actions;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.miterex.recorderx.activity.VideoToGifActivity;

public final class DismissCancelListener implements DialogInterface.OnCancelListener {

    public final BottomSheetDialog dialog;

    public DismissCancelListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = this.dialog;
        int classInit = VideoToGifActivity.CLASS_INIT;
        dialog.dismiss();
    }
}
