/*
 * Starts a service with a numbered extra and holds a wake lock of type 1 for it, stored in a
 * static SparseArray under that number. The counter and array are guarded by the same lock.
 */
package app.wakelock;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

@Deprecated
public abstract class WakeLockReceiver extends BroadcastReceiver {

    public static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();

    public static int nextWakeLockId = 1;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (wakeLocks) {
            int id = nextWakeLockId;
            nextWakeLockId++;
            // Past Integer.MAX_VALUE the increment wraps negative, so the counter restarts at 1
            // and ids stay positive.
            if (nextWakeLockId <= 0) {
                nextWakeLockId = 1;
            }
            intent.putExtra("androidx.contentpager.content.wakelockid", id);
            ComponentName comp = context.startService(intent);
            // If startService returns null, no wake lock is taken and null is returned.
            if (comp == null) {
                return null;
            }
            PowerManager.WakeLock wl = ((PowerManager) context.getSystemService("power")).newWakeLock(1, "androidx.core:wake:" + comp.flattenToShortString());
            wl.setReferenceCounted(false);
            // Not reference counted, with a 60000 ms timeout, so a single release frees it and it
            // lapses after a minute anyway.
            wl.acquire(60000);
            wakeLocks.put(id, wl);
            return comp;
        }
    }

}
