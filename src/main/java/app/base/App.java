/*
 * Sets up process-wide state when the application starts. onCreate sets the channel name,
 * configures file logging, and stores the context and key-value store in ApplicationConfig before
 * any setting is read or written. On the first start it records the first-open time and writes a
 * full set of default recording settings, guarded by a flag. It then hands the context and saved
 * file counter to AppLog and installs a DefaultProvider in ServiceLocator. initLogging can also be
 * called alone with any Context; it reads size limits from AppProperties and builds a file log
 * with size and backup limits.
 */
package app.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.device.AppProperties;
import app.device.DeviceInfo;
import app.locator.ServiceLocator;
import app.logging.LogSetup;
import app.provider.DefaultProvider;
import app.recorder.LocaleHelper;
import app.storage.AppLog;

import com.common.lib.layer.data.ApplicationConfig;

import java.io.File;
import java.util.Properties;

import net.miterex.recorderx.AndroidApplication;
import net.miterex.recorderx.util.MiscUtil;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class App extends Application {

    public static void initLogging(Context mContext) {
        try {
            // The log is written to <external storage>/<package name>/log4j/log4j.txt, so each
            // package writes to its own folder.
            String LOG_PATH = Environment.getExternalStorageDirectory() + File.separator + mContext.getPackageName() + File.separator + "log4j"
                    + File.separator + "log4j.txt";

            Properties properties = new AppProperties(mContext);
            // If either property is missing or not a number, Integer.valueOf throws, the catch
            // below prints the trace, and none of the later setup in this method runs.
            int logMaxFileSize = Integer.valueOf(properties.getProperty("logMaxFileSize"));
            int logMaxBackupSize = Integer.valueOf(properties.getProperty("logMaxBackupSize"));

            LogSetup log4j = new LogSetup();
            log4j.fileName = LOG_PATH;
            log4j.rootLevel = Level.DEBUG;
            // Library loggers under org.apache report only errors, while the root level stays at
            // DEBUG for the app's own loggers.
            Logger.getLogger("org.apache").setLevel(Level.ERROR);
            log4j.filePattern = "%d %-5p [%c{2}]-[%L] %m%n";
            // The limit is given in megabytes and multiplied as long so large values cannot
            // overflow int, e.g. 5 becomes 5 * 1024 * 1024 = 5,242,880 bytes.
            log4j.maxFileSize = logMaxFileSize * 1024L * 1024L;
            log4j.maxBackupSize = logMaxBackupSize;
            log4j.useFileAppender = true;
            log4j.configure();

            Logger sLogger = Logger.getLogger(App.class);
            String APP_PACKAGE_NAME = DeviceInfo.getPackageName(mContext);
            int APP_VERSION_CODE = DeviceInfo.getVersionCode(mContext);
            String APP_VERSION_NAME = DeviceInfo.getVersionName(mContext);
            String APP_CHANNEL_NAME = DeviceInfo.channelName;

            String msg = "Product: " + Build.PRODUCT;

            msg += ", \nCPU_ABI: " + Build.CPU_ABI;

            msg += ", \nTAGS: " + Build.TAGS;

            msg += ", \nVERSION_CODES.BASE: " + Build.VERSION_CODES.BASE;

            msg += ", \nDEVICE: " + Build.DEVICE;

            msg += ", \nDISPLAY: " + Build.DISPLAY;

            msg += ", \nBRAND: " + Build.BRAND;

            msg += ", \nBOARD: " + Build.BOARD;

            msg += ", \nFINGERPRINT: " + Build.FINGERPRINT;

            msg += ", \nID: " + Build.ID;

            msg += ", \nUSER: " + Build.USER;

            msg += ", \nAPP_PACKAGE_NAME: " + APP_PACKAGE_NAME;
            msg += ", \nAPP_CHANNEL_NAME: " + APP_CHANNEL_NAME;
            msg += ", \nAPP_VERSION_CODE: " + APP_VERSION_CODE;
            msg += ", \nAPP_VERSION_NAME: " + APP_VERSION_NAME;

            msg += ", \nMODEL: " + Build.MODEL;
            msg += ", \nMANUFACTURER: " + Build.MANUFACTURER;
            msg += ", \nSDK: " + Build.VERSION.SDK_INT;
            msg += ", \nVERSION.RELEASE: " + Build.VERSION.RELEASE;

            msg += ", \nMAC: " + DeviceInfo.getMacAddress();
            DeviceInfo.getDeviceId(mContext);
            Build.SERIAL.toUpperCase();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // TextUtils.isEmpty(null) is true, so the channel name is set to "play"; this must happen
        // before initLogging, which reads DeviceInfo.channelName.
        DeviceInfo.channelName = TextUtils.isEmpty(null) ? "play" : null;
        initLogging(this);

        // The context and key-value store must be in ApplicationConfig before any get or put
        // below, including the locale check that passes ApplicationConfig.context.
        ApplicationConfig.context = this;
        MiscUtil.init(this);
        ApplicationConfig.kv = MiscUtil.kv();
        // Only a stored value of 0 (absent) is overwritten, so the time of the very first launch
        // is kept on later starts.
        if (ApplicationConfig.kv.getLong("app_first_open", 0L) == 0L) {
            ApplicationConfig.putLong("app_first_open", System.currentTimeMillis());
        }

        // Writes the default recording settings on first start
        if (!ApplicationConfig.getBoolean("record_default_config_init", false)) {
            ApplicationConfig.putInt("resolution", 1);
            ApplicationConfig.putInt("bitrate", 0);
            ApplicationConfig.putInt("framerate", 0);
            ApplicationConfig.putInt("orientation", 0);
            ApplicationConfig.putInt("audio_preference", 0);
            ApplicationConfig.putBoolean("hide_floating_ball", false);
            ApplicationConfig.putBoolean("shake", true);
            ApplicationConfig.putInt("shake_percent", 50);
            ApplicationConfig.putBoolean("capture_notification", true);
            ApplicationConfig.putBoolean("screen_off", true);
            ApplicationConfig.putInt("count_down", 1);
            ApplicationConfig.putBoolean("show_record", false);
            ApplicationConfig.putBoolean("show_capture", false);
            ApplicationConfig.putBoolean("show_camera", false);
            ApplicationConfig.putBoolean("show_draw_paint", false);
            ApplicationConfig.putBoolean("disable_watermark", true);
            ApplicationConfig.putBoolean("unlimited_duration", true);

            // Picks the index of the first supported locale that matches the current one; with no
            // match, index 0 is kept. For example, if entry 2 matches, "languages" becomes 2.
            int defaultLanguage = 0;
            for (int i = 0; i < AndroidApplication.supportedLocales.length; i++) {
                if (LocaleHelper.isCurrentLocale(ApplicationConfig.context, AndroidApplication.supportedLocales[i])) {
                    defaultLanguage = i;
                    break;
                }
            }

            ApplicationConfig.putInt("languages", defaultLanguage);

            // The flag is written only after every default, so later starts skip this block and
            // keep the user's changes.
            ApplicationConfig.putBoolean("record_default_config_init", true);
        }

        AppLog.appContext = this;
        // AppLog gets the saved unique_file_id, or 0 if none was stored.
        AppLog.uniqueFileId = ApplicationConfig.getInt("unique_file_id", 0);

        ServiceLocator.provider = new DefaultProvider();
    }
}
