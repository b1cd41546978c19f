package net.miterex.recorderx.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.time.Duration;

import net.miterex.recorderx.AndroidApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app-open ad: a return to the foreground requests one, and its failed load reaches the splash. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    @Test
    public void failedLoadOnReturnToForegroundReachesTheSplashListener() {
        // The host installs the manifest's process-lifecycle provider, as a device does at start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppOpenLifecycle lifecycle = AndroidApplication.appOpenLifecycle;
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The activity's start brought the process to the foreground: a load was asked for and failed.
        assertTrue(lifecycle.adState.loadFailed);
        assertFalse(lifecycle.adState.loading);

        boolean[] seen = new boolean[3];
        lifecycle.showAd(controller.get(), new AppOpenLifecycle.AdResultListener() {
            @Override
            public void onLoadResult(boolean status) {
                seen[0] = status;
            }

            @Override
            public void onAdClosed() {
                seen[1] = true;
            }

            @Override
            public void onProceed() {
                seen[2] = true;
            }
        });
        assertTrue(seen[0]);
        assertFalse(seen[1] || seen[2]);

        // Back to the background, so the process lifecycle is left as a new process has it.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
