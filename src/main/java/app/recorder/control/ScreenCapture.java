/*
 * Takes one screenshot through the service's MediaProjection. captureScreenshot mirrors the
 * display into an ImageReader via a virtual display and hides the three floating overlays that are
 * showing, each with a one-second timer on its owner's disposables. One second later, on a
 * computation thread, it copies the latest frame into a bitmap. It shows that bitmap briefly as an
 * untouchable overlay, then posts it as a notification, saves it as a PNG and releases the
 * display. virtualDisplay and imageReader are rebuilt on each capture and freed by releaseDisplay,
 * and destroy disposes every timer in disposables.
 */
package app.recorder.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import lifecycle.Lifecycle;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import net.miterex.recorderx.R;
import net.miterex.recorderx.service.MediaProjectionService;
import io.reactivex.rxjava3.core.Observable;
import overlay.OverlayState;
import overlay.OverlayUtils;
import app.base.Presenter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.storage.AppLog;

public final class ScreenCapture extends RecorderServiceBase implements Presenter {
    /**
     * Created per capture and set to null by releaseDisplay.
     */
    public VirtualDisplay virtualDisplay;
    public WindowManager windowManager;
    public ImageReader imageReader;
    /**
     * Holds the capture timer and the preview pipeline, so destroy cancels any capture still in
     * flight.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void destroy() {
        releaseDisplay();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public ScreenCapture(Lifecycle lifecycle) {
        super(lifecycle);
        this.windowManager = (WindowManager)Objects.requireNonNull((MediaProjectionService)host).getSystemService(Context.WINDOW_SERVICE);
    }

    public final void captureScreenshot() {
        // Without an active projection the call returns silently and captures nothing.
        MediaProjection projection = Objects.requireNonNull((MediaProjectionService)host).projection;
        if (projection == null)
            return;
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bars, so the capture covers the whole physical screen.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int screenDensity = metrics.densityDpi;
        // The reader buffers at most two frames in RGBA_8888, four bytes per pixel, which matches
        // the ARGB_8888 bitmaps the frame is copied into.
        virtualDisplay = projection.createVirtualDisplay("virtual-display-capture",
            screenWidth, screenHeight, screenDensity,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            (imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2)).getSurface(),
            null, null);
        FloatingMenuController recordingPanel = (Objects.requireNonNull((MediaProjectionService)host)).recordingPanel;
        OverlayState floatingBall = recordingPanel.floatingBall;
        // Each overlay is hidden before the frame is read, so it is absent from the shot; the
        // listener on its one-second timer runs on the main thread.
        if(floatingBall.shown) {
            floatingBall.hide();
            recordingPanel.disposables.add(Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecordMenuListener(recordingPanel), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        }
        CaptureBubbleLayer captureOverlay = (Objects.requireNonNull((MediaProjectionService)host)).captureOverlay;
        OverlayState overlayButton = captureOverlay.overlayButton;
        if(overlayButton.shown) {
            overlayButton.hide();
            captureOverlay.subscriptions.add(Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BubbleRefreshConsumer(captureOverlay), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        }
        DrawPaintController drawPaintController = (Objects.requireNonNull((MediaProjectionService)host)).drawPaintController;
        OverlayState floatingBall2 = drawPaintController.floatingBall;
        if(floatingBall2.shown) {
            floatingBall2.hide();
            drawPaintController.subscriptions.add(Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DrawPaintShowListener(drawPaintController), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        }
        // The one-second wait lets the virtual display deliver a frame after the overlays are
        // gone; the copy and the file write run off the main thread.
        disposables.add(Observable.timer(1, TimeUnit.SECONDS).observeOn(Schedulers.computation()).subscribe(new Consumer() {
            @Override
            public final void accept(Object o) {
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                final String imageFileName = sdf.format(date) + ".png";
                Image image = imageReader.acquireLatestImage();
                // If no frame has arrived yet, the display is released and nothing is saved or
                // shown.
                if (image == null) {
                    releaseDisplay();
                    return;
                }
                final Image.Plane plane = image.getPlanes()[0];
                Buffer buffer = plane.getBuffer();
                int pixelStride = plane.getPixelStride();
                int rowStride = plane.getRowStride();
                // Rows can be padded: with width 1080, pixel stride 4 and row stride 4352,
                // rowPixels is 1088, so the frame is copied into a 1088-wide bitmap and cropped
                // back to 1080.
                int rowPixels = rowStride / pixelStride;
                final Bitmap bitmap;
                // create bitmap
                if(rowPixels > image.getWidth()) {
                    Bitmap paddedBitmap = Bitmap.createBitmap(rowPixels, image.getHeight(), Bitmap.Config.ARGB_8888);
                    paddedBitmap.copyPixelsFromBuffer(buffer);
                    bitmap = Bitmap.createBitmap(paddedBitmap, 0, 0, image.getWidth(), image.getHeight());
                } else {
                    bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);
                }
                // Closing the image returns its buffer to the reader, which holds only two.
                image.close();
                final ImageView view = new ImageView(service);
                view.setImageBitmap(bitmap);
                // The no-argument constructor gives MATCH_PARENT width and height, so the preview
                // covers the screen; the view's params copy those values.
                final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.format = PixelFormat.TRANSLUCENT;
                params.type = OverlayUtils.getWindowType(service);
                // Not touchable nor focusable, so the preview never blocks input while it is shown.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                params.windowAnimations = R.style.h9;
                view.setLayoutParams(new LinearLayout.LayoutParams(params.width, params.height));
                // On the main thread the view passes through AddViewOperator and, 200 ms later,
                // RemoveViewFunction takes it off the window. CaptureResultListener then posts the
                // bitmap notification.
                disposables.add(Observable.just(Boolean.TRUE).map(new AddViewOperator(ScreenCapture.this, view, params))
                    .delay(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new RemoveViewFunction(ScreenCapture.this, view))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CaptureResultListener(ScreenCapture.this, bitmap), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));

                // save image file
                File imageFile = AppLog.fileFor(imageFileName);
                try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(imageFile))) {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    AppLog.onFileSaved(imageFile.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                disposables.add(
                    Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CaptureFinishedConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
                );

                // The virtual display lives for a single capture and is released once the file is
                // written.
                releaseDisplay();
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
    }

    /**
     * Detaches the surface before releasing the display. virtualDisplay is cleared so a repeated
     * call skips it, while imageReader is closed but kept.
     */
    public final void releaseDisplay() {
        if (imageReader != null)
            imageReader.close();
        if (virtualDisplay != null) {
            virtualDisplay.setSurface(null);
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }
}
