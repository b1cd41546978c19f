/*
 * Sets an image view's icon and enabled state together in one Runnable, so both changes can be
 * posted as a single step.
 */
package app.sticker.eraser;

import android.widget.ImageView;

public final class ImageButtonUpdater implements Runnable {
    public final int imageResId;
    public final ImageView view;
    public final boolean enabled;

    public ImageButtonUpdater(ImageView view, int imageResId, boolean enabled) {
        this.view=view;
        this.imageResId=imageResId;
        this.enabled=enabled;
    }

    @Override
    public final void run() {
        view.setImageResource(imageResId);
        view.setEnabled(enabled);
    }
}
