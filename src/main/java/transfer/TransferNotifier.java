/*
 * Shows or removes a single ongoing notification for the transfer server. It uses a fixed id, so
 * each update replaces the last one. Any state other than STATE_RUNNING, such as STATE_STOPPED,
 * cancels it. STATE_RUNNING posts text that includes the server address.
 */
package transfer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import net.miterex.recorderx.R;

/**
 * The Wi-Fi transfer notification: shown while the server runs, removed when it stops.
 */
public final class TransferNotifier {
    /** The server runs at the given address. */
    public static final int STATE_RUNNING = 1;
    /** The server has stopped. */
    public static final int STATE_STOPPED = 4;

    private static final String CHANNEL_ID = "wifi_transfer";
    private static final int NOTIFICATION_ID = 1104;

    private TransferNotifier() {
    }

    public static void update(Context context, int state, String ip) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (state != STATE_RUNNING) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // Channels exist only from API 26. Creating one whose id already exists does not add a
        // second channel, so this can run on every update.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.transfer_notification_title), NotificationManager.IMPORTANCE_LOW));
        }
        // setOngoing keeps the user from swiping the notification away while the server runs. The
        // same id makes a new address replace the old text.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(context.getString(R.string.transfer_notification_title))
                .setContentText(context.getString(R.string.transfer_notification_text, ip))
                .setOngoing(true)
                .build());
    }
}
