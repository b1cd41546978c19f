/*
 * Brings the app up from its launcher activity to the main screen and prints what each step shows.
 * It idles the main looper between steps so that posted and delayed work runs. It lists the main
 * screen's tabs and then paints the whole window into a PNG file. Native graphics mode is what
 * makes that drawing produce real pixels. The screen size comes from the Config qualifiers.
 */
package net.miterex.recorderx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import net.miterex.recorderx.activity.MainTabActivity;
import net.miterex.recorderx.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not part of the test run): Robolectric, the app's host here, creates the
 * Application and starts the launcher activity, which is driven until the main screen shows. Prints
 * the visible texts of each step and saves the main screen as target/main-screen.png.
 * Run with {@code mvn -B -ntp test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Shows which Application class the host built from the manifest.
        System.out.println("== Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("Launch screen", splash);
        // The Start button shows only when loading waits for a tap, so a run with it hidden skips
        // straight to polling.
        if (splash.binding.startButton.isShown()) {
            System.out.println("-- tap Start");
            splash.binding.startButton.performClick();
            idle(1000);
            print("Launch screen, loading", splash);
        }
        Intent main = null;
        // At most 200 rounds, each giving the looper 250 ms of clock and other threads 20 ms of
        // real time. That is 50 s of looper time before giving up. Each round drains one started
        // intent and stops at the first one for the main screen.
        for (int i = 0; i < 200 && main == null; i++) {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null && MainTabActivity.class.getName().equals(next.getComponent().getClassName())) {
                main = next;
            }
            idle(250);
            Thread.sleep(20);
        }
        if (main == null) {
            throw new AssertionError("the launch screen never opened the main screen");
        }
        // Building from the splash's own intent hands the main screen any extras the splash put
        // in.
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        idle(500);
        print("Main screen", activity);
        TabLayout tabs = activity.binding.tabLayout;
        // For each tab: its fragment class, whether it has an icon and which one is selected, e.g.
        // "tab 2: MediaPickFragment (icon)".
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  tab " + i + ": " + activity.fragments.get(i).getClass().getSimpleName()
                    + (tabs.getTabAt(i).getIcon() != null ? " (icon)" : "") + (tabs.getSelectedTabPosition() == i ? " [selected]" : ""));
        }
        // Only the first activity the main screen started is reported, such as a guide opened on a
        // first run.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("-- the main screen opened " + next.getComponent().getShortClassName());
        }
        View decor = activity.getWindow().getDecorView();
        // The decor view is as large as the screen the qualifiers give: 360x640 dp at xhdpi's
        // factor of 2, so 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; under mvn that is the project
        // root, so the file lands in its target folder.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by this much and runs every task that falls due
        // in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void print(String step, Activity activity) {
        System.out.println("== " + step + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Depth first. A hidden view ends its whole branch, because isShown is false whenever it or
     * any ancestor is not visible. TextViews with empty text print nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
