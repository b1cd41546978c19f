/*
 * Receives undo and redo availability from the eraser view and passes it to the activity's
 * updateButton, using a fixed icon for each button. The remaining count is not used.
 */
package app.sticker.eraser;

import com.garnevio.photo.editor.eraser.StickerEraseActivity;

import net.miterex.recorderx.R;

import widget.EraserView;

public final class UndoRedoButtons implements EraserView.UndoRedoListener {
    public final StickerEraseActivity activity;

    public UndoRedoButtons(StickerEraseActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void updateUndoButton(boolean enabled, int remaining) {
        // The same drawable is passed whether the button is enabled or not, so only the enabled
        // state changes between calls.
        activity.updateButton(activity.binding.undoButton, R.drawable.ga, enabled);
    }

    @Override
    public final void updateRedoButton(boolean enabled, int remaining) {
        activity.updateButton(activity.binding.redoButton, R.drawable.gq, enabled);
    }

}
