/*
 * Consumer that ignores its Boolean and checks the stored hide_floating_ball flag. When the flag
 * is true it hides the record ball; otherwise it rebuilds the record menu through showRecordMenu,
 * without calling show.
 */
package app.recorder.control;

import com.common.lib.layer.data.ApplicationConfig;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * On floating ball visibility changed.
 */
public final class FloatingBallVisibilityListener implements Consumer<Boolean> {

    public final FloatingMenuController recordController;

    public FloatingBallVisibilityListener(FloatingMenuController recordController) {
        this.recordController = recordController;
    }

    @Override
    public void accept(Boolean __) {
        boolean hide = ApplicationConfig.getBoolean("hide_floating_ball", false);
        if (hide) {
            recordController.floatingBall.hide();
        } else {
            recordController.showRecordMenu();
        }
    }
}
