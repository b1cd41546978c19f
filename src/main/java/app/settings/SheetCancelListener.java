/*
 * Cancel listener that closes its bottom sheet on cancel, using the stored sheet rather than the
 * dialog argument.
 */
package app.settings;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetCancelListener implements DialogInterface.OnCancelListener {
    public final BottomSheetDialog bottomSheet;

    public SheetCancelListener(BottomSheetDialog bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        bottomSheet.dismiss();
    }
}
