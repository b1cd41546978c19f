package net.miterex.recorderx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;

import java.time.Duration;
import java.util.Map;

import net.miterex.recorderx.activity.MainTabActivity;
import net.miterex.recorderx.activity.SplashActivity;

import org.robolectric.Robolectric;

/** Test helper: runs the app from its start as StartApp does, and follows the screens that a job opens. */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the launcher activity, taps Start on the first run and returns the main screen it opens. */
    public static MainTabActivity startMain() throws InterruptedException {
        // Each test is a new app process with new storage folders: FileProvider keeps the old roots in a static cache.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // In native graphics the first buffer copy sets up the native side's class references; done here, on the
        // test's thread, a later first use on an interrupted background thread can't fail to load them and abort.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (splash.binding.startButton.isShown()) {
            splash.binding.startButton.performClick();
        }
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null && MainTabActivity.class.getName().equals(next.getComponent().getClassName())) {
                MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
                idle(500);
                return main;
            }
            idle(250);
            Thread.sleep(20);
        }
        throw new AssertionError("the launch screen never opened the main screen");
    }

    /** Selects a tab of the main screen (0 videos, 1 images, 2 tools, 3 settings) and returns its fragment once shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T showTab(MainTabActivity main, int index) {
        main.binding.viewPager.setCurrentItem(index, false);
        idle(500);
        return (T) main.fragments.get(index);
    }

    /** The next activity that this one started, skipping those of the other classes (the guide, say); null if none. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> type) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Creates, starts and resumes the screen that an intent names, as the system would. */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(300);
        return activity;
    }

    /** Runs the main looper for some time, so posted and delayed work runs. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
