/*
 * Palette listener registered when the doodle overlay is inflated. After each change it enables
 * undo and redo only when their stacks exist and are non-empty.
 */
package app.recorder.control;

import net.miterex.recorderx.component.PaletteView;

/**
 * On draw paint undo and redo state changed.
 */
public final class PaletteStateListener implements PaletteView.PaletteListener {

    public final DrawPaintController drawPaintController;

    public PaletteStateListener(DrawPaintController drawPaintController) {
        this.drawPaintController = drawPaintController;
    }

    @Override
    public void onPaletteChanged() {
        // A null stack counts as empty, so the button stays disabled instead of throwing.
        drawPaintController.undoButton.setEnabled(drawPaintController.paletteView.undoStack != null
                && drawPaintController.paletteView.undoStack.size() > 0);
        drawPaintController.redoButton.setEnabled(drawPaintController.paletteView.redoStack != null
                && drawPaintController.paletteView.redoStack.size() > 0);
    }
}
