/*
 * Consumer that ignores its Long value and shows the doodle floating ball directly, skipping the
 * permission check and stored flag that showPaintOverlay handles.
 */
package app.recorder.control;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * on DrawPaint show requested.
 */
public final class DrawPaintShowListener implements Consumer<Long> {

    public final DrawPaintController drawPaintController;

    public DrawPaintShowListener(DrawPaintController drawPaintController) {
        this.drawPaintController = drawPaintController;
    }

    @Override
    public void accept(Long __) {
        drawPaintController.floatingBall.show();
    }
}
