/*
 * Applies a mode value to the toolbar. 0 hides it with GONE, which also frees its layout space,
 * and 1 shows it; any other value leaves the toolbar as it is.
 */
package app.sticker.eraser;

import android.annotation.SuppressLint;
import android.view.View;

public final class ToolbarVisibilityRunnable implements Runnable {
    public final ThreadedActionListener owner;
    public final int visibility;


    public ToolbarVisibilityRunnable(ThreadedActionListener owner, int visibility) {
        this.owner=owner;
        this.visibility=visibility;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void run() {
        if (visibility==0) {
            owner.activity.binding.toolbarLayout.setVisibility(View.GONE);
        }

        if (visibility==1) {
            owner.activity.binding.toolbarLayout.setVisibility(View.VISIBLE);
        }
    }
}
