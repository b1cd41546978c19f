package app.recorder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;

import com.common.lib.layer.data.ApplicationConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import net.miterex.recorderx.R;

public final class RecorderUtils {
    /**
     * Estimates recording time from free external storage. Example: an entry of "8" gives
     * 8,388,608 bytes per period. With 16 GiB free that is 2048 periods, or 16,384,000 ms, shown as
     * "04:33:04". An entry of 0 makes the division throw ArithmeticException.
     */
    public static String estimateRecordingTime(Context context) {
        int sizeIndex = ApplicationConfig.getInt("bitrate");
        String[] sizes = context.getResources().getStringArray(R.array.f);
        float sizeF = Float.parseFloat(sizes[sizeIndex]);
        float sizeBits = sizeF * 1024 * 1024;
        long valPeriod = (long) sizeBits;

        File extStorage = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(extStorage.getPath());
        long blocks = statFs.getAvailableBlocksLong();
        long blockSize = statFs.getBlockSizeLong();
        long totalSize = blocks*blockSize;

        long totalTime = totalSize/valPeriod;
        // The entry is the video bitrate in Mbit/s, so a period of that many bytes lasts 8 seconds;
        // the result is used as milliseconds below.
        totalTime *= 8*1000;

        // HH:mm:ss wraps after 24 hours, so whole days drop out of the text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // the value is a duration, so it must not be shifted by the local time zone
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(totalTime);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static void requestIgnoreBatteryOptimization(Context context) {
        Intent intent = new Intent();
        String packageName = context.getPackageName();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The request is only sent when the app is not already exempt. A null PowerManager skips
        // it.
        if(powerManager != null && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            context.startActivity(intent);
        }
    }

    public static boolean isIgnoringBatteryOptimizations2(Context context) {
        String packageName = context.getPackageName();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(packageName);
    }

    public static int getDialogHeight(Context context) {
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int invScale = 4;
        // Returns three quarters of the screen height using integer division, e.g. 2400 px gives
        // 2400 - 600 = 1800.
        return screenHeight - screenHeight/invScale;
    }
}
