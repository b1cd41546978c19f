package net.miterex.recorderx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher activity moves on to the main screen with its four tabs; the first run opens the guide. */
@RunWith(RobolectricTestRunner.class)
public class AppStartScreensTest {

    /** Drives the main looper (and the splash's 100 ms background delay) until the splash starts the main screen. */
    static Intent driveSplash(SplashActivity splash) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null && MainTabActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void splashStartLeadsToMainScreenWithFourTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // First run: loading waits for Start.
        splash.binding.startButton.performClick();
        Intent main = driveSplash(splash);
        assertNotNull("splash never opened the main screen", main);

        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity activity = controller.get();
        assertEquals(4, activity.binding.tabLayout.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertNotNull(activity.binding.tabLayout.getTabAt(i).getIcon());
        }
        assertEquals(GuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
