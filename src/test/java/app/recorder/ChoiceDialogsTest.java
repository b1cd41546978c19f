package app.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.common.lib.layer.data.ApplicationConfig;

import java.util.ArrayList;
import java.util.List;

import net.miterex.recorderx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings' choice dialogs: the chosen row's index is stored under the dialog's key and shown. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceDialogsTest {

    @Test
    public void choiceIsStoredUnderItsKeyAndShownUnlessOnlyTheListenerIsAsked() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView label = new TextView(activity);

        ChoiceDialogs.showChoiceDialog(activity, R.string.gz, R.array.m, "orientation", label);
        choose(2);
        assertEquals(2, ApplicationConfig.getInt("orientation"));
        assertEquals("Landscape", label.getText().toString());

        ChoiceDialogs.showAudioPreference(activity, label);
        choose(1);
        assertEquals(1, ApplicationConfig.getInt("audio_preference"));
        assertEquals("Internal audio", label.getText().toString());

        ApplicationConfig.putInt("resolution", 1);
        List<Integer> heard = new ArrayList<>();
        ChoiceDialogs.showChoiceDialogWithListener(activity, R.string.h3, R.array.o, "resolution", label, false, heard::add);
        choose(0);
        assertEquals("[0]", heard.toString());
        assertEquals(1, ApplicationConfig.getInt("resolution"));
        assertEquals("Internal audio", label.getText().toString());
    }

    private static void choose(int row) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        list.performItemClick(null, row, row);
        assertFalse(dialog.isShowing());
    }
}
