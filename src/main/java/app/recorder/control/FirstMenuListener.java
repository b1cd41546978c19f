/*
 * Consumer that ignores its Boolean value and switches the record floating ball's items to the
 * record menu through showRecordMenu.
 */
package app.recorder.control;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the record menu of the floating ball.
 */
public final class FirstMenuListener implements Consumer<Boolean> {

    public final FloatingMenuController recordController;

    public FirstMenuListener(FloatingMenuController recordController) {
        this.recordController = recordController;
    }

    @Override
    public void accept(Boolean __) {
        recordController.showRecordMenu();
    }
}
