/*
 * Shows recording progress on the record floating ball by hiding its icon and writing
 * elapsedMillis, formatted with DateUtils.formatElapsedTime, into its label.
 */
package app.recorder.control;

import android.text.format.DateUtils;
import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;
import floatingwidget.FloatingWidget;

/**
 * On elapsed time changes.
 */
public final class RecordTimerListener implements Consumer<Boolean> {

    public final FloatingMenuController recordController;

    /**
     * Fixed at construction, so each new time value needs a new listener instance.
     */
    public final long elapsedMillis;

    public RecordTimerListener(FloatingMenuController recordController, long elapsedMillis) {
        this.recordController = recordController;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public void accept(Boolean __) {
        FloatingWidget widget = recordController.floatingBall.widget;
        widget.icon.setVisibility(View.GONE);
        widget.label.setText(DateUtils.formatElapsedTime(elapsedMillis));
    }
}
