/*
 * Passes a debounced click on its view to the shake dialog's clickCbShake, which flips and saves
 * the shake checkbox; the clicked view itself is ignored.
 */
package net.miterex.recorderx.component;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CbShakeListener extends DebouncingOnClickListener {
    public final ShakeAlertDialog dialog;

    public CbShakeListener(ShakeAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void doClick(View p0) {
        dialog.clickCbShake();
    }
}
