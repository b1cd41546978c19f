/*
 * Its constructor ignores the mode it is given and run has an empty body, so running it has no
 * effect.
 */
package app.sticker.eraser;

import android.annotation.SuppressLint;

public final class StickerRedrawRunnable implements Runnable {
    public StickerRedrawRunnable(int mode) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void run() {
    }
}
