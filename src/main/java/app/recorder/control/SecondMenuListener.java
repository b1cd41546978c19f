/*
 * Consumer that ignores its Boolean value and switches the record floating ball's items to the
 * pause menu through showPauseMenu.
 */
package app.recorder.control;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the pause menu of the floating ball.
 */
public final class SecondMenuListener implements Consumer<Boolean> {

    public final FloatingMenuController recordController;

    public SecondMenuListener(FloatingMenuController recordController) {
        this.recordController = recordController;
    }

    @Override
    public void accept(Boolean __) {
        recordController.showPauseMenu();
    }
}
