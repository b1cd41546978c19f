/*
 * Last stage of the screenshot pipeline: once the preview has been taken off screen, it posts the
 * captured bitmap as a notification through the service's ImageNotifier. It always uses id 10002,
 * so a new capture replaces the previous capture's notification.
 */
package app.recorder.control;

import android.graphics.Bitmap;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import net.miterex.recorderx.service.MediaProjectionService;

public final class CaptureResultListener implements Consumer {
    public final Bitmap bitmap;
    public final ScreenCapture screenCapture;

    @Override
    public final void accept(Object o) {
        // The host must be a MediaProjectionService; its setupController field is the
        // ImageNotifier that supplies the manager and the context.
        ImageNotifier imageNotifier = Objects.requireNonNull((MediaProjectionService)screenCapture.host).setupController;
        imageNotifier.notificationManager.notify(10002, ImageNotifier.buildImageNotification(imageNotifier.service, bitmap));
    }

    public CaptureResultListener(final ScreenCapture screenCapture, final Bitmap bitmap) {
        this.screenCapture = screenCapture;
        this.bitmap = bitmap;
    }
}
