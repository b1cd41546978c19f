/*
 * Builds and shows the tool box dialog from the recording service, with five checkboxes bound to
 * stored boolean settings. showDialog redirects to the overlay permission screen when needed.
 * Otherwise it inflates a new view, sets every box from ApplicationConfig, attaches a click
 * listener to each row and shows the dialog as an overlay window. toggleSetting flips a box and
 * its stored key together, and dismissDialog or destroy close the dialog.
 */
package app.recorder.control;

import android.Manifest;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.common.lib.layer.data.ApplicationConfig;

import app.actions.CompressActionClickListener;
import app.actions.MultiActionClickListener;
import app.base.Presenter;
import app.photofilter.ClickListener;
import app.sticker2.ClickHandler;
import zennerel.ZenneRelClickListener;
import lifecycle.Lifecycle;
import overlay.OverlayUtils;
import permission.OverlayPermissionHelper;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.ApplyOverlayActivity;
import net.miterex.recorderx.service.MediaProjectionService;

/**
 * Tools option control.
 */
public final class ToolBoxController extends RecorderServiceBase implements Presenter {

    public static final String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};

    public AlertDialog dialog;

    public View dialogView;

    public AppCompatCheckBox captureBox;

    public AppCompatCheckBox cameraBox;

    /**
     * Read by DrawPaintToggleAction, so it is null until showDialog has run with overlay
     * permission.
     */
    public AppCompatCheckBox drawPaintBox;

    public AppCompatCheckBox watermarkBox;

    public AppCompatCheckBox unlimitedBox;

    public ToolBoxController(Lifecycle host) {
        super(host);
    }

    public void showDialog() {
        // Without permission, ApplyOverlayActivity opens with the show-tool-box action and no
        // dialog is built.
        if (!OverlayPermissionHelper.getInstance().canDraw(service)) {
            Intent intent = new Intent(service, ApplyOverlayActivity.class);
            intent.setAction("net.miterex.recorderx.ACTION_SHOW_TOOL_BOX");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((MediaProjectionService) host).startActivity(intent);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(service);
        // Each call inflates a fresh view and replaces all checkbox fields, so toggleSetting
        // callers act on the newest dialog's boxes.
        dialogView = inflater.inflate(R.layout.hm, null);
        captureBox = dialogView.findViewById(R.id.el);
        cameraBox = dialogView.findViewById(R.id.ek);
        drawPaintBox = dialogView.findViewById(R.id.er);
        watermarkBox = dialogView.findViewById(R.id.f1);
        unlimitedBox = dialogView.findViewById(R.id.es);

        // bind controls with current configuration.
        bindSetting(captureBox, "show_capture");
        bindSetting(cameraBox, "show_camera");
        bindSetting(drawPaintBox, "show_draw_paint");
        bindSetting(watermarkBox, "disable_watermark");
        bindSetting(unlimitedBox, "unlimited_duration");

        View showHideCapture = dialogView.findViewById(R.id.t2);
        View showHideCamera = dialogView.findViewById(R.id.t1);
        View showHideDrawPaint = dialogView.findViewById(R.id.tk);
        View disableWatermark = dialogView.findViewById(R.id.uq);
        View unlimitedDuration = dialogView.findViewById(R.id.tm);
        showHideCapture.setOnClickListener(new CompressActionClickListener(this, 3));
        showHideCamera.setOnClickListener(new ClickHandler(this, 5));
        showHideDrawPaint.setOnClickListener(new ClickListener(this, 7));
        disableWatermark.setOnClickListener(new MultiActionClickListener(this, 3));
        unlimitedDuration.setOnClickListener(new ZenneRelClickListener(this, 2));
        AlertDialog.Builder builder = new AlertDialog.Builder(service,
                R.style.Theme_MaterialComponents_Light_Dialog_Alert);
        builder.setTitle(R.string.h8);
        dialog = builder.setView(dialogView).create();
        // A dialog created from a service context has no activity window, so it needs the overlay
        // window type; this is why permission is checked first.
        dialog.getWindow().setType(OverlayUtils.windowType(service));
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * A key never written reads as false, so its box starts unchecked; this method and
     * toggleSetting both lock this controller.
     */
    public synchronized void bindSetting(AppCompatCheckBox checkBox, String key) {
        boolean enabled = ApplicationConfig.getBoolean(key, false);
        checkBox.setChecked(enabled);
    }

    /**
     * Stores the box's new state under the key, so the stored value follows the box: an unchecked
     * box becomes checked and true is saved.
     */
    public synchronized void toggleSetting(AppCompatCheckBox checkBox, String key) {
        checkBox.setChecked(!checkBox.isChecked());
        ApplicationConfig.putBoolean(key, checkBox.isChecked());
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void destroy() {
        dismissDialog();
    }
}
