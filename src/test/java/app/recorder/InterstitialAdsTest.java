package app.recorder;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tool screens close through InterstitialAds.show: with no ad it must run their closing step. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    @Test
    public void showWithNoAdRunsTheClosingStepAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAds.load("ca-app-pub-0000000000000000/0000000000");
        InterstitialAds.show(activity, "ca-app-pub-0000000000000000/0000000000", activity::finish);
        assertTrue(activity.isFinishing());
    }
}
