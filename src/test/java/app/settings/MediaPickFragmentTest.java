/*
 * Drives the tools tab from a fresh app start and checks, panel by panel, which picker options
 * reach the selector screen. Each check taps a panel and answers its chooser dialog when the panel
 * shows one. It then reads the PickerOptions extra of the next SelectorActivity start and compares
 * it as one flattened string. A cancelled chooser and the seventh panel's transfer screen close
 * the run.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.activity.MainTabActivity;
import net.miterex.recorderx.activity.SelectorActivity;
import net.miterex.recorderx.activity.WifiTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import picker.PickerOptions;

/** J1a: each panel of the tools tab opens its chooser or the app's picker with the options the tool needs. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickFragmentTest {

    @Test
    public void eachPanelOpensItsChooserOrPickerWithItsOptions() throws Exception {
        MainTabActivity main = AppRun.startMain();
        MediaPickFragment tools = AppRun.showTab(main, 2);
        // Takes a SelectorActivity start off the queue before any panel is tapped, so each later
        // lookup in assertOptions answers only for its own tap.
        AppRun.nextStarted(main, SelectorActivity.class);

        // Each expected string reads mediaType, minCount-maxCount, selectMode, then
        // showGif/gifOnly. For example, "2 1-10 mode 0 gif false/false" is mediaType 2, one to ten
        // items, selectMode 0 and both gif flags off. Rows 0 and 1 of one chooser can differ, as
        // the first panel's mediaType 2 and 1 show.
        assertOptions(main, tools.binding.firstPanel, "Compress", 0, "2 1-10 mode 0 gif false/false");
        assertOptions(main, tools.binding.firstPanel, "Compress", 1, "1 1-10 mode 0 gif false/false");
        // A null title marks a panel that starts the selector directly, with no chooser in
        // between, so the row argument is unused.
        assertOptions(main, tools.binding.secondPanel, null, -1, "2 1-1 mode 0 gif false/false");
        assertOptions(main, tools.binding.thirdPanel, null, -1, "2 2-10 mode 0 gif false/false");
        assertOptions(main, tools.binding.fourthPanel, null, -1, "1 1-1 mode 0 gif false/false");
        assertOptions(main, tools.binding.fifthPanel, "Stitch images", 0, "1 2-10 mode 0 gif false/false");
        assertOptions(main, tools.binding.fifthPanel, "Stitch images", 1, "1 2-10 mode 0 gif false/false");
        assertOptions(main, tools.binding.sixthPanel, "Convert", 0, "2 0-1 mode 1 gif false/false");
        // Only this choice sets selectMode 2 and turns both gif flags on, with a range of 0 to 10.
        assertOptions(main, tools.binding.sixthPanel, "Convert", 1, "1 0-10 mode 2 gif true/true");

        // A chooser closed without a choice opens nothing.
        tools.binding.firstPanel.performClick();
        ShadowDialog.getLatestDialog().cancel();
        AppRun.idle(200);
        assertEquals(null, AppRun.nextStarted(main, SelectorActivity.class));

        // The seventh panel leads to the transfer screen instead of the selector.
        tools.binding.seventhPanel.performClick();
        assertNotNull(AppRun.nextStarted(main, WifiTransferActivity.class));
    }

    /**
     * Taps a panel. When a title is given, it expects an AlertDialog with exactly two rows under
     * that title, picks the row and checks that the dialog closed. Either way it then compares the
     * options of the next selector start with the expected string.
     */
    private static void assertOptions(MainTabActivity main, View panel, String title, int row, String expected) {
        panel.performClick();
        AppRun.idle(100);
        if (title != null) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            assertEquals(2, dialog.getListView().getAdapter().getCount());
            // The row index serves as both position and item id; the dialog must be gone
            // afterwards, so a pick both dismisses it and starts the selector.
            dialog.getListView().performItemClick(null, row, row);
            assertFalse(dialog.isShowing());
            AppRun.idle(100);
        }
        // If no SelectorActivity was started, the lookup yields null and the test fails here,
        // before the comparison.
        PickerOptions o = (PickerOptions) AppRun.nextStarted(main, SelectorActivity.class)
                .getSerializableExtra(PickerOptions.EXTRA_OPTIONS);
        assertEquals(expected, o.mediaType + " " + o.minCount + "-" + o.maxCount + " mode " + o.selectMode
                + " gif " + o.showGif + "/" + o.gifOnly);
    }
}
