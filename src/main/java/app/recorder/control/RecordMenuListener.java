/*
 * Consumer that ignores its Long value and shows the record floating ball with whatever items it
 * currently holds.
 */
package app.recorder.control;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * On record menu show requested.
 */
public final class RecordMenuListener implements Consumer<Long> {

    public final FloatingMenuController recordController;

    public RecordMenuListener(FloatingMenuController recordController) {
        this.recordController = recordController;
    }

    @Override
    public void accept(Long __) {
        recordController.floatingBall.show();
    }
}
