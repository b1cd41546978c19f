/*
 * Keeps the recording service in the foreground with a notification that holds the recorder
 * controls. The constructor starts the foreground state with id 10001 and status 0.
 * updateRecordNotification rebuilds the notification for a new status and re-posts it under the
 * same id, replacing the old one. buildRecordNotification wires each button in the custom layout
 * to an intent for MediaProjectionService, or to MainTabActivity for one button, and then shows or
 * hides the buttons by status code.
 */
package app.recorder.control;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Objects;

import lifecycle.Lifecycle;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.MainTabActivity;
import net.miterex.recorderx.service.MediaProjectionService;
import androidx.core.app.NotificationCompat;
import notification.NotificationBuilder;
import app.base.Presenter;

public final class RecordNotifier extends RecorderServiceBase implements Presenter {
    /**
     * Status 0, 1, 2 and 5 show start, main screen, tool box and exit. Status 3 shows pause and
     * stop, and status 4 shows resume and stop. Any other code leaves each button as the layout
     * inflates it.
     */
    public static Notification buildRecordNotification(final Context context, final int statusCode) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.fi);
        Intent startIntent = new Intent(context, MediaProjectionService.class);
        startIntent.setAction("net.miterex.recorderx.ACTION_PREPARE_PROJECTION");
        // Start does not send a record action directly; it asks the service to prepare projection
        // and names the record start as a sub-action.
        startIntent.putExtra("net.miterex.recorderx.EXTRA_SUB_ACTION", "net.miterex.recorderx.SUB_ACTION_START_RECORD");
        // Every PendingIntent uses request code 0 but a different action, so each stays distinct,
        // and FLAG_UPDATE_CURRENT overwrites extras when the notification is rebuilt.
        contentView.setOnClickPendingIntent(R.id.rz, PendingIntent.getService(context, 0, startIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent pauseIntent = new Intent(context, MediaProjectionService.class);
        pauseIntent.setAction("net.miterex.recorderx.ACTION_PAUSE_RECORD");
        contentView.setOnClickPendingIntent(R.id.re, PendingIntent.getService(context, 0, pauseIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent resumeIntent = new Intent(context, MediaProjectionService.class);
        resumeIntent.setAction("net.miterex.recorderx.ACTION_RESUME_RECORD");
        contentView.setOnClickPendingIntent(R.id.rs, PendingIntent.getService(context, 0, resumeIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent closeIntent = new Intent(context, MediaProjectionService.class);
        closeIntent.setAction("net.miterex.recorderx.ACTION_STOP_RECORD");
        contentView.setOnClickPendingIntent(R.id.s1, PendingIntent.getService(context, 0, closeIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent contentIntent = new Intent(context, MainTabActivity.class);
        // An activity PendingIntent, unlike the others, so sharing request code 0 with the service
        // intents causes no clash.
        contentView.setOnClickPendingIntent(R.id.r0, PendingIntent.getActivity(context, 0, contentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent settingsIntent = new Intent(context, MediaProjectionService.class);
        settingsIntent.setAction("net.miterex.recorderx.ACTION_SHOW_TOOL_BOX");
        contentView.setOnClickPendingIntent(R.id.s6, PendingIntent.getService(context, 0, settingsIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent exitIntent = new Intent(context, MediaProjectionService.class);
        exitIntent.setAction("net.miterex.recorderx.ACTION_CLOSE");
        contentView.setOnClickPendingIntent(R.id.qk, PendingIntent.getService(context, 0, exitIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // For status 3, a recording in progress, the stop and pause buttons appear while start and
        // exit are hidden, so exit cannot be tapped mid-recording.
        switch (statusCode) {
            case 0:
            case 1:
            case 2:
            case 5:
                contentView.setViewVisibility(R.id.rz, View.VISIBLE);
                contentView.setViewVisibility(R.id.re, View.GONE);
                contentView.setViewVisibility(R.id.rs, View.GONE);
                contentView.setViewVisibility(R.id.s1, View.GONE);
                contentView.setViewVisibility(R.id.r0, View.VISIBLE);
                contentView.setViewVisibility(R.id.s6, View.VISIBLE);
                contentView.setViewVisibility(R.id.qk, View.VISIBLE);
                break;
            case 3:
                // pause button shown
                contentView.setViewVisibility(R.id.rz, View.GONE);
                contentView.setViewVisibility(R.id.re, View.VISIBLE);
                contentView.setViewVisibility(R.id.rs, View.GONE);
                contentView.setViewVisibility(R.id.s1, View.VISIBLE);
                contentView.setViewVisibility(R.id.r0, View.VISIBLE);
                contentView.setViewVisibility(R.id.s6, View.VISIBLE);
                // Exit is hidden whenever stop is shown, in both the paused and running states.
                contentView.setViewVisibility(R.id.qk, View.GONE);
                break;
            case 4:
                // resume button shown
                contentView.setViewVisibility(R.id.rz, View.GONE);
                contentView.setViewVisibility(R.id.re, View.GONE);
                contentView.setViewVisibility(R.id.rs, View.VISIBLE);
                contentView.setViewVisibility(R.id.s1, View.VISIBLE);
                contentView.setViewVisibility(R.id.r0, View.VISIBLE);
                contentView.setViewVisibility(R.id.s6, View.VISIBLE);
                contentView.setViewVisibility(R.id.qk, View.GONE);
                break;
            // Unknown codes fall through with no visibility change.
            default:
        }
        NotificationBuilder builder = new NotificationBuilder(context, context.getString(R.string.l6));
        builder.notification.icon = R.mipmap.c;
        builder.showWhen = false;
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.customContentView = contentView;
        builder.visibility = -1;
        return builder.build();
    }

    public RecordNotifier(Lifecycle lifecycle) {
        super(lifecycle);
        // The lifecycle must be a MediaProjectionService: null throws NullPointerException and
        // another Lifecycle type throws ClassCastException.
        MediaProjectionService ctx = Objects.requireNonNull((MediaProjectionService)lifecycle);
        // Creating this object immediately puts the service in the foreground, showing the idle
        // button set.
        ctx.startForeground(10001, buildRecordNotification(service, 0));
    }

    @Override
    public final void destroy() {
    }

    public final void updateRecordNotification(final int statusCode) {
        MediaProjectionService ctx = Objects.requireNonNull((MediaProjectionService)host);
        // Calling startForeground again with id 10001 swaps the notification in place rather than
        // adding a second one.
        ctx.startForeground(10001, buildRecordNotification(service, statusCode));
    }
}
