package net.miterex.recorderx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource step: R and target/resources.ap_ come from aapt, and Robolectric reads them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceBuildTest {

    @Test
    public void appResourcesAndLibraryThemeAreLinked() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Screen Recorder", context.getString(R.string.app_name));
        // A Material widget only inflates under a MaterialComponents theme: the app's theme and the AARs' res are linked.
        MaterialButton button = new MaterialButton(new ContextThemeWrapper(context, R.style.AppTheme));
        assertTrue(button.getTextSize() > 0);
    }
}
