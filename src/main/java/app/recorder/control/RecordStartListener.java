package app.recorder.control;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;
import floatingwidget.FloatingWidget;

/**
 * Restores the floating ball icon, clears the timer text and shows the start menu.
 */
public final class RecordStartListener implements Consumer<Boolean> {

    public final FloatingMenuController recordController;

    public RecordStartListener(FloatingMenuController recordController) {
        this.recordController = recordController;
    }

    /**
     * The icon is restored and the label cleared before the start menu loads, so the ball shows
     * its icon rather than a stale time.
     */
    @Override
    public void accept(Boolean __) {
        FloatingWidget widget = recordController.floatingBall.widget;
        widget.icon.setVisibility(View.VISIBLE);
        widget.label.setText(null);
        recordController.showStartMenu();
    }
}
