/*
 * Posts nothing on its own; it holds the system NotificationManager and offers a static builder
 * that turns a screenshot bitmap into a notification that opens the image browser.
 * CaptureResultListener calls the builder and posts the result through this object's manager.
 */
package app.recorder.control;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import lifecycle.Lifecycle;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.ImageBrowserActivity;
import androidx.core.app.NotificationCompat;
import notification.NotificationBuilder;
import app.base.Presenter;

public final class ImageNotifier extends RecorderServiceBase implements Presenter {
    /**
     * Builds the notification from two RemoteViews layouts, with the bitmap set only on the first,
     * and a tap that opens ImageBrowserActivity.
     */
    public static Notification buildImageNotification(final Context context, final Bitmap bitmap) {
        RemoteViews imageDetail = new RemoteViews(context.getPackageName(), R.layout.ff);
        imageDetail.setImageViewBitmap(R.id.rg, bitmap);
        RemoteViews imageCompact = new RemoteViews(context.getPackageName(), R.layout.fe);
        NotificationBuilder builder = new NotificationBuilder(context, context.getString(R.string.l0));
        builder.notification.icon = R.mipmap.c;
        builder.showWhen = false;
        builder.applyFlags();
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.customContentView = imageDetail;
        builder.customBigContentView = imageCompact;
        Intent viewIntent = new Intent(context, ImageBrowserActivity.class);
        // Index 0 asks the browser to start at the first image.
        viewIntent.putExtra("ImageBrowserInitIndex", 0);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across captures and
        // overwrites its extras each time.
        builder.contentIntent = PendingIntent.getActivity(context, 0, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification data = builder.notification;
        // -1 sets every bit of the defaults mask.
        data.defaults = -1;
        // ORs in the lowest flag bit and keeps any flags already set.
        data.flags = (1 | data.flags);
        builder.priority = 1;
        builder.visibility = 1;
        return builder.build();
    }

    public final NotificationManager notificationManager;
    public ImageNotifier(Lifecycle lifecycle) {
        super(lifecycle);
        // Looked up from the owning service, which the superclass constructor has already stored.
        this.notificationManager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public final void destroy() {
    }
}
