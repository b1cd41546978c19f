/*
 * Passes a debounced click to ShakeAlertDialog.clickIvClose, which dismisses the dialog and so
 * stops its shake detector; the clicked view is unused.
 */
package net.miterex.recorderx.component;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class IvCloseListener extends DebouncingOnClickListener {
    public final ShakeAlertDialog dialog;

    public IvCloseListener(ShakeAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void doClick(View p0) {
        dialog.clickIvClose();
    }
}
