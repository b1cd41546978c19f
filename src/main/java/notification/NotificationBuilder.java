package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * Collects a notification's parts in public fields (the small icon, defaults and flags in
 * {@link #notification}) and builds it with NotificationCompat on the given channel, which it
 * creates when it does not exist yet.
 */
public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    /** Carries the small icon, the defaults and the flags. */
    public final Notification notification = new Notification();
    public boolean showWhen = true;
    public RemoteViews customContentView;
    public RemoteViews customBigContentView;
    public PendingIntent contentIntent;
    public int priority = NotificationCompat.PRIORITY_DEFAULT;
    public int visibility = NotificationCompat.VISIBILITY_PRIVATE;
    private NotificationCompat.Style style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public NotificationBuilder setStyle(NotificationCompat.Style style) {
        this.style = style;
        return this;
    }

    /** The notification goes away when it is tapped. */
    public NotificationBuilder applyFlags() {
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return this;
    }

    public Notification build() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager.getNotificationChannel(channelId) == null) {
                int importance = priority > NotificationCompat.PRIORITY_DEFAULT
                        ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW;
                manager.createNotificationChannel(new NotificationChannel(channelId, channelId, importance));
            }
        }
        Notification built = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setShowWhen(showWhen)
                .setCustomContentView(customContentView)
                .setCustomBigContentView(customBigContentView)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setVisibility(visibility)
                .setStyle(style)
                .setDefaults(notification.defaults)
                .build();
        built.flags |= notification.flags;
        return built;
    }
}
