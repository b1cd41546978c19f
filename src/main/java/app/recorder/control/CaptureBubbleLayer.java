/*
 * Keeps a floating capture button for the recorder service. The constructor builds the overlay
 * widget and sets its dismiss callback to start MediaProjectionService in the foreground with the
 * prepare-projection action and the start-capture sub action. toggleCapture shows the button and
 * saves true under show_capture, or opens ApplyOverlayActivity when overlay permission is missing.
 * destroy hides the button only if it is shown.
 */
package app.recorder.control;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.base.Presenter;
import com.common.lib.layer.data.ApplicationConfig;
import floatingwidget.WidgetConfig;
import lifecycle.Lifecycle;
import overlay.OverlayState;
import permission.OverlayPermissionHelper;
import util.DensityUtil;

import java.util.Objects;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.ApplyOverlayActivity;
import net.miterex.recorderx.service.MediaProjectionService;

public final class CaptureBubbleLayer extends RecorderServiceBase implements Presenter {
    public OverlayState overlayButton;

    public CaptureBubbleLayer(Lifecycle lifecycle) {
        super(lifecycle);
        // The size is converted from dp, so the button has the same physical size at any screen
        // density.
        int diameter = DensityUtil.dpToPx(service, 40.0F);
        Drawable icon = service.getDrawable(R.drawable.ld);
        WidgetConfig config = new WidgetConfig("capture", diameter, icon, 2, 0);
        overlayButton = new OverlayState(service, config, null);
        overlayButton.callback = new OverlayState.DismissCallback() {
            @Override
            public void onDismiss() {
                Intent intent = new Intent(service, MediaProjectionService.class);
                intent.setAction("net.miterex.recorderx.ACTION_PREPARE_PROJECTION");
                intent.putExtra("net.miterex.recorderx.EXTRA_SUB_ACTION", "net.miterex.recorderx.SUB_ACTION_START_CAPTURE");
                ContextCompat.startForegroundService(service, intent);
            }
        };
    }

    public void toggleCapture() {
        // Without overlay permission the button cannot be drawn, so the permission screen opens
        // instead. FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
        // service, not from an activity.
        if (!OverlayPermissionHelper.getInstance().hasPermission(service)) {
            Objects.requireNonNull(log);
            Intent intent = new Intent(service, ApplyOverlayActivity.class);
            intent.setAction("net.miterex.recorderx.ACTION_SHOW_CAPTURE");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((MediaProjectionService) host).startActivity(intent);
        } else {
            ApplicationConfig.putBoolean("show_capture", true);
            overlayButton.show();
        }
    }

    @Override
    public void destroy() {
        if (overlayButton.shown) {
            overlayButton.hide();
        }
    }
}
