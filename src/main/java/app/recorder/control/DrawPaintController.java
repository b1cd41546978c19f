/*
 * Runs a full screen doodle overlay from the recording service in two stages. showPaintOverlay
 * checks the overlay permission and shows a small floating ball, and the paint layout is inflated
 * and added to the window manager only when that ball's dismiss callback fires. Taps on the
 * overlay's buttons come back to onClick, which clears, undoes or redoes on the PaletteView,
 * switches between draw and eraser, or removes the overlay. PaletteStateListener re-reads the
 * palette's undo and redo stacks after each change. destroy hides the ball, removes the overlay
 * and clears the subscriptions.
 */
package app.recorder.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.common.lib.layer.data.ApplicationConfig;

import app.base.Presenter;
import lifecycle.Lifecycle;
import overlay.OverlayState;
import overlay.OverlayUtils;
import floatingwidget.WidgetConfig;
import util.DensityUtil;
import permission.OverlayPermissionHelper;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.ApplyOverlayActivity;
import net.miterex.recorderx.component.PaletteView;
import net.miterex.recorderx.service.MediaProjectionService;

/**
 * Shows a full screen paint overlay that can be drawn on, with undo, redo, draw and eraser controls.
 */
public final class DrawPaintController extends RecorderServiceBase implements Presenter, View.OnClickListener {

    public WindowManager windowManager;

    /**
     * Doodle ball built with no menu size; its dismiss callback is what inflates and attaches the
     * overlay.
     */
    public OverlayState floatingBall;

    /**
     * Stays null until the ball's callback runs; onClick and PaletteStateListener dereference it,
     * so they rely on the overlay already being inflated.
     */
    public PaletteView paletteView;

    public View overlayView;

    /**
     * Undo and redo start disabled, and after that only PaletteStateListener enables them, based
     * on the palette's stack sizes.
     */
    public View undoButton;

    public View redoButton;

    /**
     * Draw and eraser work as a pair: onClick selects the tapped one and clears the other, so the
     * selected button marks the palette's current mode.
     */
    public View drawButton;

    public View eraserButton;

    /**
     * The floating ball is built here, but the paint overlay is inflated only when the ball's
     * tap callback (onDismiss) runs, so the view fields stay null until then.
     */
    public DrawPaintController(Lifecycle host) {
        super(host);
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        int ballSize = DensityUtil.dpToPx(service, 40.0F);
        Drawable icon = service.getDrawable(R.drawable.m5);
        WidgetConfig diameters = new WidgetConfig("doodle", ballSize, icon, 2, 300);
        floatingBall = new OverlayState(service, diameters, null);
        // Each firing inflates a fresh layout and overwrites every view field, so the fields refer
        // to the most recently added overlay.
        floatingBall.callback = new OverlayState.DismissCallback() {
            @Override
            public void onDismiss() {
                LayoutInflater inflater = LayoutInflater.from(service);
                overlayView = inflater.inflate(R.layout.ae, null);
                paletteView = overlayView.findViewById(R.id.z1);
                paletteView.setCallback(new PaletteStateListener(DrawPaintController.this));
                undoButton = overlayView.findViewById(R.id.s_);
                redoButton = overlayView.findViewById(R.id.ro);
                drawButton = overlayView.findViewById(R.id.rf);
                eraserButton = overlayView.findViewById(R.id.qu);
                View resetButton = overlayView.findViewById(R.id.qj);
                View closeButton = overlayView.findViewById(R.id.qk);
                resetButton.setOnClickListener(DrawPaintController.this);
                closeButton.setOnClickListener(DrawPaintController.this);
                undoButton.setOnClickListener(DrawPaintController.this);
                redoButton.setOnClickListener(DrawPaintController.this);
                drawButton.setOnClickListener(DrawPaintController.this);
                eraserButton.setOnClickListener(DrawPaintController.this);
                undoButton.setEnabled(false);
                redoButton.setEnabled(false);
                drawButton.setSelected(true);

                WindowManager.LayoutParams layoutParams;
                // Fills the screen in both directions and uses the overlay window type for this
                // service. FLAG_NOT_FOCUSABLE keeps key input going to the window behind, and
                // TRANSLUCENT lets areas with no drawing show what is underneath.
                layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, OverlayUtils.windowType(service),
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                windowManager.addView(overlayView, layoutParams);
            }
        };
    }

    public void showPaintOverlay() {
        // Without overlay permission, ApplyOverlayActivity is launched with the show-paint action
        // and returns without touching the stored flag. NEW_TASK is needed because the launch
        // starts from a service context.
        if (!OverlayPermissionHelper.getInstance().canDraw(service)) {
            Intent intent = new Intent(service, ApplyOverlayActivity.class);
            intent.setAction("net.miterex.recorderx.ACTION_SHOW_DRAW_PAINT");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((MediaProjectionService) host).startActivity(intent);
            return;
        }
        // Storing true here lets DrawPaintToggleAction read show_draw_paint as on and send hide on
        // its next tap.
        ApplicationConfig.putBoolean("show_draw_paint", true);
        floatingBall.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qj:
                paletteView.clear();
                break;
            case R.id.qk:
                removeOverlay();
                break;
            case R.id.s_:
                paletteView.undo();
                break;
            case R.id.ro:
                paletteView.redo();
                break;
            case R.id.rf:
                v.setSelected(true);
                eraserButton.setSelected(false);
                paletteView.setMode(PaletteView.Mode.DRAW);
                break;
            case R.id.qu:
                v.setSelected(true);
                drawButton.setSelected(false);
                paletteView.setMode(PaletteView.Mode.ERASER);
                break;
        }
    }

    /**
     * Acts only when an overlay was inflated and is still attached, so calling it twice or before
     * the ball was tapped does nothing. A failure from the window manager is printed, not thrown.
     */
    public void removeOverlay() {
        if (overlayView != null) {
            if (overlayView.isAttachedToWindow()) {
                try {
                    windowManager.removeView(overlayView);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void destroy() {
        // The ball is hidden only if currently shown, then the overlay is detached; subscriptions
        // are cleared only while not disposed.
        if (floatingBall.shown) {
            floatingBall.hide();
        }
        removeOverlay();
        if (!subscriptions.isDisposed()) {
            subscriptions.clear();
        }
    }
}
