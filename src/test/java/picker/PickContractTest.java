package picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picker launch carries the options to the selector and brings the picked files back to the callback it was given. */
@RunWith(RobolectricTestRunner.class)
public class PickContractTest {

    @Test
    public void pickedFilesComeBackWithTheLaunchCallbackAndCancelGivesNothing() {
        PickerOptions options = new PickerOptions();
        options.mediaType = 2;
        options.maxCount = 10;
        options.minCount = 2;
        List<ImageListResult> received = new ArrayList<>();
        Pair<PickerOptions, PickerOptions.ImagesSelectedCallback> launch = new Pair<>(options, received::add);
        PickerOptions.PickContract contract = new PickerOptions.PickContract();

        Intent intent = contract.createIntent(RuntimeEnvironment.getApplication(), launch);
        assertEquals("net.miterex.recorderx.activity.SelectorActivity", intent.getComponent().getClassName());
        PickerOptions sent = (PickerOptions) intent.getSerializableExtra(PickerOptions.EXTRA_OPTIONS);
        assertEquals(2, sent.mediaType);
        assertEquals(2, sent.minCount);

        Intent data = new Intent()
                .putStringArrayListExtra(PickerOptions.EXTRA_PATHS, new ArrayList<>(Arrays.asList("/a.mp4", "/b.mp4")))
                .putStringArrayListExtra(PickerOptions.EXTRA_MIME_TYPES, new ArrayList<>(Arrays.asList("video/mp4", "video/mp4")));
        ImageListResult result = contract.parseResult(Activity.RESULT_OK, data);
        result.optionsAndCallback.second.onImagesSelected(result);
        assertSame(result, received.get(0));
        assertEquals(Arrays.asList("/a.mp4", "/b.mp4"), received.get(0).paths);
        assertEquals("video/mp4", received.get(0).mimeTypes.get(1));

        assertNull(contract.parseResult(Activity.RESULT_CANCELED, null));
    }
}
