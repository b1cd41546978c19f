/*
 * Shows a floating tool-box dialog of five checkboxes and turns each option on or off. showToolBox
 * either sends the user to ApplyOverlayActivity when overlay drawing is not allowed, or inflates
 * the layout, binds the boxes, restores each one from ApplicationConfig and shows the dialog as an
 * overlay window. Each click handler flips its box and saves it, for some boxes only after
 * permission checks and after sending an action to MediaProjectionService. The handler then closes
 * the dialog and posts an OverlayChangedEvent. The checkbox fields are only set once showToolBox
 * has bound a view.
 */
package net.miterex.recorderx.presenter.impl;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.lib.layer.data.ApplicationConfig;

import compat.ColorResources;

import app.base.Presenter;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.ApplyOverlayActivity;
import net.miterex.recorderx.service.MediaProjectionService;

import permissions.PermissionChecker;

import base.BasePresenter;

import permission.OverlayPermissionHelper;

import strings.StringDecoder;

import app.base.ContextProvider;

import overlay.OverlayUtils;

import org.greenrobot.eventbus.EventBus;

import event.OverlayChangedEvent;

public class FloatingToolBoxPresenterImpl extends BasePresenter implements Presenter {
    /**
     * Passed to PermissionChecker.hasPermissions as the permission list in clickLayoutCamera.
     */
    public static final String[] emptyStrings = new String[]{};
    /**
     * bound views
     */
    @BindView(R.id.cb_camera)
    public AppCompatCheckBox cbCamera;
    @BindView(R.id.cb_capture)
    public AppCompatCheckBox cbCapture;
    @BindView(R.id.cb_draw_paint)
    public AppCompatCheckBox cbDrawPaint;
    @BindView(R.id.cb_duration)
    public AppCompatCheckBox cbDuration;
    @BindView(R.id.cb_watermark)
    public AppCompatCheckBox cbWatermark;

    public View overlayView;
    /**
     * Null until showToolBox first builds a dialog; each later call replaces it with a new one.
     */
    public AlertDialog dialog;

    public FloatingToolBoxPresenterImpl(ContextProvider view) {
        super(view);
    }

    @Override
    public final void destroy() {
        // Closes the tool box if it is still open.
        dismissDialog();
    }

    /**
     * Click layout switch camera
     */
    @OnClick()
    public void clickLayoutCamera() {
        // When the saved flag is true, the service is sent an action and the box flips without
        // checks. Otherwise the service is still sent an action, and the box flips only if overlay
        // drawing is allowed and hasPermissions passes. For example, with the flag false and no
        // overlay permission, the box keeps its state.
        if (ApplicationConfig.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            Intent intent = new Intent(context, MediaProjectionService.class);
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ColorResources.startService(context, intent);
            toggleCheckBox(cbCamera, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            Intent intent = new Intent(context, MediaProjectionService.class);
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ColorResources.startService(context, intent);
            if (OverlayPermissionHelper.getInstance().canDrawOverlays(context)) {
                if (PermissionChecker.hasPermissions(context, emptyStrings)) {
                    toggleCheckBox(cbCamera, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        // Runs on every branch, so the dialog closes and the event posts even when the box did not
        // flip.
        dismissDialog();
        EventBus.getDefault().post(new OverlayChangedEvent());
    }

    /**
     * Click layout capture
     */
    @OnClick
    public void clickLayoutCapture() {
        // Same pattern as the camera handler, but in the else branch only the overlay check
        // decides whether the box flips.
        if (ApplicationConfig.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            Intent intent = new Intent(context, MediaProjectionService.class);
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ColorResources.startService(context, intent);
            toggleCheckBox(cbCapture, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            Intent intent = new Intent(context, MediaProjectionService.class);
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ColorResources.startService(context, intent);
            if (OverlayPermissionHelper.getInstance().canDrawOverlays(context)) {
                toggleCheckBox(cbCapture, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        dismissDialog();
        EventBus.getDefault().post(new OverlayChangedEvent());
    }

    /**
     * Click layout draw paint
     */
    @OnClick
    public void clickLayoutDrawPaint() {
        // The service call, the toggle, the dismissal and the event post all happen inside the
        // task given to runTask, not directly in the click.
        runTask(() -> {
            if (ApplicationConfig.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                Intent intent = new Intent(context, MediaProjectionService.class);
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ColorResources.startService(context, intent);
                toggleCheckBox(cbDrawPaint, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                Intent intent = new Intent(context, MediaProjectionService.class);
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ColorResources.startService(context, intent);
                if (OverlayPermissionHelper.getInstance().canDrawOverlays(context)) {
                    toggleCheckBox(cbDrawPaint, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            dismissDialog();
            EventBus.getDefault().post(new OverlayChangedEvent());
        });
    }

    /**
     * Click layout watermark
     */
    @OnClick
    public void clickLayoutWatermark() {
        runTask(() -> {
            toggleCheckBox(cbWatermark, StringDecoder.decode(new byte[]{}, new byte[]{}));
            dismissDialog();
            EventBus.getDefault().post(new OverlayChangedEvent());
        });
    }

    /**
     * Click layout duration
     */
    @OnClick
    public void clickLayoutDuration() {
        runTask(() -> {
            toggleCheckBox(cbDuration, StringDecoder.decode(new byte[]{}, new byte[]{}));
            dismissDialog();
            EventBus.getDefault().post(new OverlayChangedEvent());
        });
    }

    /**
     * Toggle check box
     *
     * @param checkBox {@link AppCompatCheckBox}
     * @param configId config id
     */
    public final synchronized void toggleCheckBox(AppCompatCheckBox checkBox, String configId) {
        // Flips, then stores the new state, so the box and the config agree; it is synchronized on
        // the presenter, like restoreCheckState.
        checkBox.setChecked(!checkBox.isChecked());
        ApplicationConfig.putBoolean(configId, checkBox.isChecked());
    }

    public final void dismissDialog() {
        // The null check covers a click or destroy before any dialog exists, and isShowing skips a
        // dialog that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final synchronized void restoreCheckState(AppCompatCheckBox checkBox, String configId) {
        // A key that was never saved restores as unchecked.
        checkBox.setChecked(ApplicationConfig.getBoolean(configId, false));
    }

    public final void showToolBox() {
        // without overlay permission, ask for it first
        if (!OverlayPermissionHelper.getInstance().canDrawOverlays(context)) {
            Intent settingIntent = new Intent(context, ApplyOverlayActivity.class);
            settingIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // NEW_TASK is needed because the activity is started from a service, not from an
            // activity.
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ((MediaProjectionService) service).startActivity(settingIntent);

            // Returns before any binding, so the checkbox fields stay as they were.
            return;
        }

        // Each call inflates a new view and rebinds the fields to it.
        overlayView = LayoutInflater.from(context).inflate(R.layout.ey, null);

        ButterKnife.bind(this, overlayView);

        // This restore must come after the bind above, or the checkbox fields would still be
        // unset.
        restoreCheckState(cbCapture, StringDecoder.decode(new byte[]{}, new byte[]{}));
        restoreCheckState(cbCamera, StringDecoder.decode(new byte[]{}, new byte[]{}));
        restoreCheckState(cbDrawPaint, StringDecoder.decode(new byte[]{}, new byte[]{}));
        restoreCheckState(cbWatermark, StringDecoder.decode(new byte[]{}, new byte[]{}));
        restoreCheckState(cbDuration, StringDecoder.decode(new byte[]{}, new byte[]{}));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.tj);
        builder.setTitle(R.string.g1);

        dialog = builder.setView(overlayView).create();

        // The overlay window type is set before show(), so it is in place before the window is
        // added.
        dialog.getWindow().setType(OverlayUtils.getOverlayWindowType(context));
        dialog.getWindow().setBackgroundDrawable(null);
        // Unlike ShakeAlertDialog, a touch outside closes this dialog.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }
}
