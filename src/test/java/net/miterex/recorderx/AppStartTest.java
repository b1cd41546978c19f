/*
 * Checks what a process start sets up under Robolectric: the static application instance,
 * analytics, the log context, the settings defaults and the log4j file. The first test reads the
 * defaults and changes two of them. It then calls onCreate again on the same storage and expects
 * the changes to survive the second start.
 */
package net.miterex.recorderx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.storage.AppLog;

import com.common.lib.layer.data.ApplicationConfig;

import java.io.File;

import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

import org.apache.log4j.Logger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Process start: the host creates AndroidApplication, and App.onCreate sets the app up. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartStoresDefaultsAndALaterStartKeepsChanges() {
        AndroidApplication app = (AndroidApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, AndroidApplication.instance);
        assertNotNull(FirebaseAnalyticsUtil.analytics);
        assertEquals(app, AppLog.appContext);

        assertEquals(1, ApplicationConfig.getInt("resolution"));
        assertTrue(ApplicationConfig.getBoolean("shake", false));
        assertEquals(50, ApplicationConfig.getInt("shake_percent"));
        assertTrue(ApplicationConfig.getBoolean("record_default_config_init", false));
        // The host's locale is English: the first of the supported languages.
        assertEquals(0, ApplicationConfig.getInt("languages", -1));
        assertTrue(ApplicationConfig.getMaxFileSize() > 0);

        // If onCreate wrote the defaults again on every start, resolution would read 1 and shake
        // true after it, failing both checks below.
        ApplicationConfig.putInt("resolution", 3);
        ApplicationConfig.putBoolean("shake", false);
        app.onCreate();
        assertEquals(3, ApplicationConfig.getInt("resolution"));
        assertTrue(!ApplicationConfig.getBoolean("shake", true));
    }

    @Test
    public void logLinesGoToTheLogFileUnderExternalStorage() {
        Logger.getLogger(AppStartTest.class).info("written at start");
        // The log path is the package name under external storage plus log4j/log4j.txt; a length
        // above zero shows the line reached the disk.
        File log = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getPackageName() + "/log4j/log4j.txt");
        assertTrue(log.length() > 0);
    }
}
