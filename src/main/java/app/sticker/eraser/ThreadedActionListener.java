/*
 * Passes the eraser view's mode changes to the UI thread through runOnUiThread, so they can arrive
 * from any thread. There ToolbarVisibilityRunnable hides the toolbar for mode 0 and shows it for
 * mode 1.
 */
package app.sticker.eraser;

import com.garnevio.photo.editor.eraser.StickerEraseActivity;

import widget.EraserView;

public final class ThreadedActionListener implements EraserView.ModeListener {
    public final StickerEraseActivity activity;

    public ThreadedActionListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onModeChanged(int mode) {
        activity.runOnUiThread(new ToolbarVisibilityRunnable(this, mode));
    }
}
