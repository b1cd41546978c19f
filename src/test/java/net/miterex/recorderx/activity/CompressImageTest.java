/*
 * Drives the image compression flow from the launcher through simulated taps. The tools tab opens
 * a picker, which is answered with real JPEG files from makeImages. customise switches the second
 * row to custom settings, and run presses compress and polls until every result has a size. The
 * tests then check the option rows, the compressed files, and what replace or done does to the
 * originals. The main field keeps the main screen between calls in one test, so the app starts
 * only once.
 */
package net.miterex.recorderx.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.CompressImageOption;
import app.actions.CompressImageResult;
import app.settings.MediaPickFragment;
import app.storage.AppLog;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import picker.PickerOptions;

/** Compress images from the tools tab: options, run, replace the originals, or keep them and save copies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressImageTest {

    /**
     * Set by the first pick and reused later, also by started as a place to look for intents.
     */
    private MainTabActivity main;

    @Test
    public void optionsShowEachImageAndHandTheChosenSettingsOn() throws Exception {
        File[] images = makeImages(2);
        // Cancelling the picker (the harmless mistake) opens nothing.
        pick(new File[0]);
        assertNull(AppRun.nextStarted(main, CompressImageOptionsActivity.class));
        CompressImageOptionsActivity options = pick(images);

        RecyclerView rows = options.binding.rvImages;
        assertEquals(2, rows.getAdapter().getItemCount());
        // The compress button's label is built from the summed byte size of both files and the
        // image count, 2.
        long total = images[0].length() + images[1].length();
        assertEquals(options.getString(R.string.dd, format.FileSizeFormatter.format(total), 2), options.binding.tvCompress.getText().toString());
        CompressImageOptionsActivity.ImageViewHolder row = holder(rows, 1);
        assertEquals(images[1].getName(), row.binding.tvFileName.getText().toString());

        // Only the second row is switched to custom. For a 400x300 image, a width of 200 keeps the
        // ratio at 200*300/400 = 150, while the first row stays in auto mode.
        customise(options, 50, 200);
        CompressImageOption second = (CompressImageOption) options.compressItems.get(1);
        assertFalse(second.isAutoMode);
        assertEquals(50, second.quality);
        assertEquals(200, second.width);
        assertEquals(150, second.height); // the aspect lock keeps 4:3
        assertTrue(((CompressImageOption) options.compressItems.get(0)).isAutoMode);

        // Compress finishes the options screen and passes the items and the shared config on
        // through static fields of the result screen.
        options.binding.tvCompress.performClick();
        assertNotNull(started(options, CompressImageResultActivity.class));
        assertTrue(options.isFinishing());
        assertEquals(2, CompressImageResultActivity.sessionItems.size());
        assertTrue(CompressImageResultActivity.sharedConfig.qualityEnabled && CompressImageResultActivity.sharedConfig.resolutionEnabled);
    }

    @Test
    public void runCompressesEachImageSmallerAndToTheChosenSize() throws Exception {
        File[] images = makeImages(2);
        CompressImageResultActivity result = run(images);
        CompressImageResult auto = (CompressImageResult) result.results.get(0);
        CompressImageResult custom = (CompressImageResult) result.results.get(1);
        for (CompressImageResult each : new CompressImageResult[]{auto, custom}) {
            // Noise at JPEG quality 100 is large, so even the auto row must come out smaller. The
            // reported size must also match the file written to disk.
            assertTrue(each.compressedSize > 0 && each.compressedSize < each.image.size);
            assertEquals(each.compressedSize, new File(each.compressedPath).length());
        }
        Bitmap decoded = BitmapFactory.decodeFile(custom.compressedPath);
        assertEquals(200, decoded.getWidth());
        assertEquals(150, decoded.getHeight());
        // The auto row keeps the original 400-pixel width; only the custom row is scaled.
        assertEquals(400, BitmapFactory.decodeFile(auto.compressedPath).getWidth());
        // Each row shows both sizes.
        View row = result.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 lists the new 200x150 size beside the original 400x300.
        assertTrue(texts(row).contains("200x150"));
        assertTrue(texts(row).contains("400x300"));
    }

    @Test
    public void replaceOverwritesEachOriginalThatHasACompressedFile() throws Exception {
        File[] images = makeImages(2);
        // A picked file that is no image (the harmless mistake): it gets no compressed file and stays.
        File broken = new File(AppLog.getImagesDir(), "broken.jpg");
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        CompressImageResultActivity result = run(new File[]{images[0], images[1], broken});
        // An image that fails to decode gets a null path, which the replace step below must skip.
        assertNull(((CompressImageResult) result.results.get(2)).compressedPath);
        // Sizes are saved before replacing, so the new lengths of the originals can be compared
        // with them afterwards.
        long[] compressed = new long[2];
        for (int i = 0; i < 2; i++) {
            compressed[i] = ((CompressImageResult) result.results.get(i)).compressedSize;
        }
        // The continue button replaces the originals; the wait holds until the app's toast for
        // that action appears.
        result.binding.continueButton.performClick();
        awaitToast(result.getString(R.string.ph));
        assertTrue(result.isFinishing());
        assertEquals(compressed[0], images[0].length());
        assertEquals(compressed[1], images[1].length());
        // A width of 200 proves the original file now holds the custom output.
        assertEquals(200, BitmapFactory.decodeFile(images[1].getPath()).getWidth());
        // The undecodable file is left byte for byte as it was.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(broken.toPath()));
    }

    @Test
    public void doneSavesCopiesBesideTheOriginalsWhichStay() throws Exception {
        File[] images = makeImages(2);
        // Saved before done so the test can show the originals are left untouched.
        long[] sizes = {images[0].length(), images[1].length()};
        CompressImageResultActivity result = run(images);
        result.binding.doneButton.performClick();
        awaitToast(result.getString(R.string.pi));
        assertTrue(result.isFinishing());
        for (int i = 0; i < 2; i++) {
            assertEquals(sizes[i], images[i].length());
            // Copies are named after the original with _copy before the extension, e.g. image0.jpg
            // becomes image0_copy.jpg, in the same folder.
            File copy = new File(images[i].getParent(), "image" + i + "_copy.jpg");
            assertEquals(((CompressImageResult) result.results.get(i)).compressedSize, copy.length());
        }
        assertEquals(200, BitmapFactory.decodeFile(new File(images[1].getParent(), "image1_copy.jpg").getPath()).getWidth());
    }

    @Test
    public void aRowHolderBoundAgainTypesOnlyIntoItsCurrentImage() throws Exception {
        CompressImageOptionsActivity options = pick(makeImages(2));
        RecyclerView rows = options.binding.rvImages;
        CompressImageOptionsActivity.ImageViewHolder row = holder(rows, 0);
        // Binding the same holder to row 1 and then back to row 0 mimics recycling. An edit must
        // then reach item 0 only, while item 1 keeps 400, the width of its image.
        rows.getAdapter().bindViewHolder(row, 1);
        rows.getAdapter().bindViewHolder(row, 0);
        row.binding.etResolutionWidth.setText("100");
        assertEquals(100, ((CompressImageOption) options.compressItems.get(0)).width);
        assertEquals(400, ((CompressImageOption) options.compressItems.get(1)).width);
    }

    @Test
    public void aRotatedOptionsScreenKeepsItsImages() throws Exception {
        CompressImageOptionsActivity options = pick(makeImages(2));
        // recreate destroys and rebuilds the screen as a rotation does, and both items must still
        // be there afterwards.
        CompressImageOptionsActivity rotated = Robolectric.buildActivity(CompressImageOptionsActivity.class,
                options.getIntent()).setup().recreate().get();
        assertEquals(2, rotated.compressItems.size());
    }

    /** Noise JPEGs of 400x300 at quality 100 in the images folder. */
    private static File[] makeImages(int count) throws Exception {
        // A fixed seed of 7 gives the same pixels on every run. Random noise compresses poorly, so
        // the originals are large.
        Random random = new Random(7);
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            int[] pixels = new int[400 * 300];
            for (int p = 0; p < pixels.length; p++) {
                // The 0xFF000000 mask sets full alpha; nextInt(0x1000000) picks any 24-bit colour.
                pixels[p] = 0xFF000000 | random.nextInt(0x1000000);
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888);
            files[i] = new File(AppLog.getImagesDir(), "image" + i + ".jpg");
            try (OutputStream out = Files.newOutputStream(files[i].toPath())) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        return files;
    }

    /** From the app's start: tools tab, the compress panel, "images", and the picker's answer (cancel for none). */
    private CompressImageOptionsActivity pick(File[] images) throws Exception {
        if (main == null) {
            main = AppRun.startMain();
        }
        // Index 2 is the tools tab.
        MediaPickFragment tools = AppRun.showTab(main, 2);
        tools.binding.firstPanel.performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second entry of the chooser, and the picker must be asked for media
        // type 1.
        chooser.getListView().performItemClick(null, 1, 1);
        AppRun.idle(100);
        ShadowActivity.IntentForResult launch = shadowOf(main).getNextStartedActivityForResult();
        PickerOptions sent = (PickerOptions) launch.intent.getSerializableExtra(PickerOptions.EXTRA_OPTIONS);
        assertEquals(1, sent.mediaType);
        // A cancelled picker returns no data.
        if (images.length == 0) {
            shadowOf(main).receiveResult(launch.intent, Activity.RESULT_CANCELED, null);
            AppRun.idle(100);
            return null;
        }
        // The picker's answer carries two parallel lists: each path with its MIME type at the same
        // index.
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        for (File image : images) {
            paths.add(image.getPath());
            types.add("image/jpeg");
        }
        shadowOf(main).receiveResult(launch.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PickerOptions.EXTRA_PATHS, paths)
                .putStringArrayListExtra(PickerOptions.EXTRA_MIME_TYPES, types));
        AppRun.idle(100);
        // nextStarted skips other screens the main activity started, such as a guide.
        return AppRun.open(CompressImageOptionsActivity.class, AppRun.nextStarted(main, CompressImageOptionsActivity.class));
    }

    /** Custom mode with quality and resolution on; the second image custom, at the given quality and width, its ratio kept. */
    private static void customise(CompressImageOptionsActivity options, int quality, int width) {
        // The order matters: custom mode first, then the quality and resolution boxes, then the
        // row's own custom mode, slider and width.
        options.binding.rbCustom.performClick();
        touch(options.binding.cbQuality);
        touch(options.binding.cbResolution);
        touch(holder(options.binding.rvImages, 1).binding.rbCustom);
        options.binding.sbQuality.setProgress(quality);
        // Fetched again because holder lays the list out anew, so the current holder for position
        // 1 is used.
        CompressImageOptionsActivity.ImageViewHolder row = holder(options.binding.rvImages, 1);
        touch(row.binding.cbResolution);
        row.binding.etResolutionWidth.setText(String.valueOf(width));
    }

    /** Options as above, then compress; returns the result screen once every image is done. */
    private CompressImageResultActivity run(File[] images) throws Exception {
        CompressImageOptionsActivity options = pick(images);
        customise(options, 50, 200);
        options.binding.tvCompress.performClick();
        CompressImageResultActivity result = AppRun.open(CompressImageResultActivity.class, started(options, CompressImageResultActivity.class));
        // Up to 300 rounds of 20 ms sleep and 20 ms of looper time, about 6 s of real time. This
        // gives the compression time to finish away from the main thread.
        for (int i = 0; i < 300 && !done(result); i++) {
            Thread.sleep(20);
            AppRun.idle(20);
        }
        assertTrue(done(result));
        // Extra looper time so the list binds the finished rows before the tests read them.
        AppRun.idle(200);
        return result;
    }

    /** The screen that utilcode's ActivityUtils started: from its top activity, or from the app when it knows none. */
    private Intent started(Activity from, Class<? extends Activity> type) {
        // Looks in the options screen first, then the main screen, and finally at intents started
        // on the application itself.
        for (Activity each : new Activity[]{from, main}) {
            Intent intent = AppRun.nextStarted(each, type);
            if (intent != null) {
                return intent;
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean done(CompressImageResultActivity result) {
        // An empty list means the run has not begun; a negative compressedSize marks an image
        // still in progress.
        if (result.results.size() == 0) {
            return false;
        }
        for (Object each : result.results) {
            if (((CompressImageResult) each).compressedSize < 0) {
                return false;
            }
        }
        return true;
    }

    private static void touch(CompoundButton box) {
        // The click happens while the box reports itself pressed, as during a real tap.
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
    }

    private static CompressImageOptionsActivity.ImageViewHolder holder(RecyclerView list, int position) {
        AppRun.idle(500);
        // An exact 1080x5000 size lays out every row, so findViewHolderForAdapterPosition can find
        // a holder for each position instead of returning null for rows never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return (CompressImageOptionsActivity.ImageViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Waits for a toast with this text (the app's toasts show their text in their own view). */
    private static void awaitToast(String text) throws InterruptedException {
        // Polls for up to 300 rounds, about 6 s, comparing the latest toast each time.
        for (int i = 0; i < 300 && !text.equals(toastText()); i++) {
            Thread.sleep(20);
            AppRun.idle(20);
        }
        assertEquals(text, toastText());
    }

    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // For a toast with its own view, all its texts are joined and the '|' separators dropped,
        // e.g. "abc|" becomes "abc"; otherwise the plain toast text is used.
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView()).replace("|", "");
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            // Each text ends with '|' so texts from neighbouring views stay apart when checks use
            // contains.
            all.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
