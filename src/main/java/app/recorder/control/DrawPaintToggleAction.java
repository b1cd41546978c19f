/*
 * Toggles the doodle overlay from the tool box by reading the stored show_draw_paint flag and
 * sending MediaProjectionService the hide or show action. The checkbox and stored flag are flipped
 * together through ToolBoxController.toggleSetting, which dereferences drawPaintBox, so showDialog
 * must have run. In both branches the tool box dialog is dismissed and an OverlayChangedEvent is
 * posted.
 */
package app.recorder.control;

import android.content.Intent;

import com.common.lib.layer.data.ApplicationConfig;

import compat.ColorResources;
import contract.Action;
import permission.OverlayPermissionHelper;
import org.greenrobot.eventbus.EventBus;
import net.miterex.recorderx.service.MediaProjectionService;
import event.OverlayChangedEvent;

/**
 * Asks MediaProjectionService to show or hide the DrawPaint overlay and updates the tool box setting.
 */
public final class DrawPaintToggleAction implements Action {

    public final ToolBoxController toolBoxController;

    public DrawPaintToggleAction(ToolBoxController toolBoxController) {
        this.toolBoxController = toolBoxController;
    }

    @Override
    public void perform() {
        boolean showOverlay = ApplicationConfig
                .getBoolean("show_draw_paint", false);
        // Flag on: request hide, then flip the box and the flag back to off with no further check.
        if (showOverlay) {
            Intent hidePaint = new Intent(toolBoxController.service, MediaProjectionService.class);
            hidePaint.setAction("net.miterex.recorderx.ACTION_HIDE_DRAW_PAINT");
            ColorResources.startService(toolBoxController.service, hidePaint);
            toolBoxController.toggleSetting(toolBoxController.drawPaintBox, "show_draw_paint");
        } else {
            Intent showPaint = new Intent(toolBoxController.service, MediaProjectionService.class);
            showPaint.setAction("net.miterex.recorderx.ACTION_SHOW_DRAW_PAINT");
            ColorResources.startService(toolBoxController.service, showPaint);

            // check for permission has granted so it can show DrawPaint overlay.
            if (OverlayPermissionHelper.getInstance().canDraw(toolBoxController.service))
                toolBoxController.toggleSetting(toolBoxController.drawPaintBox, "show_draw_paint");
        }

        toolBoxController.dismissDialog();
        EventBus.getDefault().post(new OverlayChangedEvent());
    }
}
