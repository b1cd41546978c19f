/*
 * Routes a click by kind; only kind 2 acts, and any other kind leaves everything unchanged.
 */
package zennerel;

import android.view.View;

import app.recorder.control.ToolBoxController;
import event.OverlayChangedEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Click listener of a (target, kind) pair; kind 2 is the tool box's unlimited-duration row.
 */
public final class ZenneRelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ZenneRelClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                // For kind 2 the target must be a ToolBoxController, or this cast throws
                // ClassCastException.
                ToolBoxController controller = (ToolBoxController) target;
                controller.toggleSetting(controller.unlimitedBox, "unlimited_duration");
                controller.dismissDialog();
                // Posted last, so subscribers on the default EventBus hear of the change only
                // after the setting is toggled and the dialog is closed.
                EventBus.getDefault().post(new OverlayChangedEvent());
                break;
            }
        }
    }
}
