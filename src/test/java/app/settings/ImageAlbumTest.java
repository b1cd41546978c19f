/*
 * Exercises the image album tab end to end under Robolectric with native graphics: image() writes
 * one-colour PNGs of chosen width and age into the app's images folder, openTab starts the app and
 * waits on the grid, and await polls until asynchronous loads settle. Cells are reached by adapter
 * position, check taps a cell's check icon, and selected lists checked files by name. Ages set the
 * grid order, newest first, and widths set both colour and decoded size, so assertions can tell
 * the files apart.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.events.StoragePermissionEvent;
import app.storage.AppLog;
import events.ImageListEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.activity.MainTabActivity;
import net.miterex.recorderx.adapter.ImageAlbumAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The image album tab (I1-I6), run from the app's start on PNGs written to the app's images folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageAlbumTest {

    /**
     * Set by openTab or directly by a test; tab is the fragment shown at tab index 1.
     */
    MainTabActivity main;
    ImageAlbumFragment tab;

    /** A w x 40 PNG of one colour in the images folder, modified {@code age} minutes ago. */
    static File image(String name, int w, int age) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, 40, Bitmap.Config.ARGB_8888);
        // The colour follows from the width: 10 × 2000 = 20000 = 0x4E20 gives 0xFF004E20, 20 gives
        // 0xFF009C40 and 30 gives 0xFF00EA60.
        bitmap.eraseColor(0xFF000000 | (w * 2000));
        File file = new File(AppLog.getImagesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The long factor keeps the product from overflowing int; the tests rely on this time for
        // the grid's newest-first order.
        file.setLastModified(System.currentTimeMillis() - age * 60000L);
        return file;
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, each running AppRun.idle(100) and sleeping 10 ms so background work
        // can finish; the final assert fails with what if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            AppRun.idle(100);
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Starts the app, shows the image tab and waits until its grid holds {@code count} images. */
    void openTab(int count) throws Exception {
        main = AppRun.startMain();
        tab = AppRun.showTab(main, 1);
        // Waiting on laid-out children as well as the item count means every cell has a view
        // holder for cell() to find.
        await("grid of " + count, () -> tab.adapter.getItemCount() == count
                && tab.binding.itemList.getChildCount() == count);
    }

    ImageAlbumAdapter.ViewHolder cell(int position) {
        // Null for a position that is not laid out.
        return (ImageAlbumAdapter.ViewHolder) tab.binding.itemList.findViewHolderForAdapterPosition(position);
    }

    /** Taps a cell's check icon, then lets the tap's debounce end. */
    void check(int position) {
        cell(position).ivCheck.performClick();
        AppRun.idle(100);
    }

    ArrayList<String> selected() {
        ArrayList<String> names = new ArrayList<>();
        // Names come in the adapter's selection order, which checkIconTogglesSelectionAndHeader
        // shows to be the order of checking.
        for (model.ImageItem item : tab.adapter.getSelectedItems()) {
            names.add(new File(item.path).getName());
        }
        return names;
    }

    @Test
    public void gridShowsImagesNewestFirstInThreeColumns() throws Exception {
        // Ages 30, 10 and 1 minutes put new, mid and old in that order; widths 10, 20 and 30 fix
        // the colours checked below.
        image("old.png", 30, 30);
        image("new.png", 10, 1);
        image("mid.png", 20, 10);
        // A folder in the images folder is no image: the list skips it.
        new File(AppLog.getImagesDir(), "folder.png").mkdirs();
        // Three items, so the folder named like a PNG is not listed.
        openTab(3);
        assertEquals(3, ((GridLayoutManager) tab.binding.itemList.getLayoutManager()).getSpanCount());
        String[] names = {"new.png", "mid.png", "old.png"};
        int width = main.getResources().getDisplayMetrics().widthPixels;
        int[] colors = {0xFF004E20, 0xFF009C40, 0xFF00EA60};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], new File(tab.adapter.items.get(i).path).getName());
            // Cells are square, a third of the screen width by integer division.
            assertEquals(width / 3, cell(i).itemView.getHeight());
            ImageView thumbnail = cell(i).ivThumbnail;
            int color = colors[i];
            // Thumbnails load asynchronously, so each cell is polled until its pixel shows the
            // file's colour.
            await("thumbnail " + i, () -> thumbnail.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(5, 5) == color);
        }
        assertEquals(View.VISIBLE, tab.binding.itemList.getVisibility());
        assertEquals(View.GONE, tab.binding.bodyText.getVisibility());
    }

    @Test
    public void emptyFolderShowsTheEmptyText() throws Exception {
        new File(AppLog.getImagesDir(), "only-a-folder").mkdirs();
        main = AppRun.startMain();
        tab = AppRun.showTab(main, 1);
        await("empty text", () -> tab.binding.bodyText.getVisibility() == View.VISIBLE);
        // With no images the grid is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, tab.binding.itemList.getVisibility());
        assertEquals(0, tab.adapter.getItemCount());
    }

    @Test
    public void imageListAndPermissionEventsReloadTheGrid() throws Exception {
        File first = image("first.png", 10, 5);
        openTab(1);
        // Files written after opening are not listed until an event comes; shot2, age 0, becomes
        // the first item.
        image("shot1.png", 20, 1);
        image("shot2.png", 30, 0);
        EventBus.getDefault().post(new ImageListEvent());
        await("3 after ImageListEvent", () -> tab.adapter.getItemCount() == 3);
        assertEquals("shot2.png", new File(tab.adapter.items.get(0).path).getName());
        assertTrue(first.delete());
        // The permission event reloads too, so the deleted first.png drops out and two remain.
        EventBus.getDefault().post(new StoragePermissionEvent());
        await("2 after StoragePermissionEvent", () -> tab.adapter.getItemCount() == 2);
    }

    @Test
    public void checkIconTogglesSelectionAndHeader() throws Exception {
        image("a.png", 10, 3);
        image("b.png", 20, 2);
        image("c.png", 30, 1);
        openTab(3);
        View header = tab.binding.headerLayout;
        // The header shows only while something is selected.
        assertEquals(View.GONE, header.getVisibility());
        // A quick double tap counts once (the listener debounces).
        cell(0).ivCheck.performClick();
        cell(0).ivCheck.performClick();
        AppRun.idle(100);
        // Cell 0 is c.png, the newest, and cell 2 is a.png.
        check(2);
        assertEquals("[c.png, a.png]", selected().toString());
        assertTrue(cell(0).ivCheck.isSelected());
        assertEquals(View.VISIBLE, cell(0).viewShadow.getVisibility());
        assertEquals(View.VISIBLE, header.getVisibility());
        // a.png is still selected, so the header stays.
        check(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertFalse(cell(0).ivCheck.isSelected());
        // Unchecking the last selection hides the header again.
        check(2);
        assertEquals("[]", selected().toString());
        assertEquals(View.GONE, header.getVisibility());
    }

    @Test
    public void deleteRemovesSelectedFilesAndReloads() throws Exception {
        File a = image("a.png", 10, 3);
        File b = image("b.png", 20, 2);
        File c = image("c.png", 30, 1);
        openTab(3);
        // Selects c.png and a.png, leaving b.png.
        check(0);
        check(2);
        // One selected file is already gone: its delete fails quietly and the rest goes on.
        assertTrue(a.delete());
        // The title text acts as the delete action; the grid reloads with b.png alone and the
        // header hides.
        tab.binding.titleText.performClick();
        await("1 left", () -> tab.adapter.getItemCount() == 1);
        assertFalse(c.exists());
        assertTrue(b.exists());
        assertEquals(b.getPath(), tab.adapter.items.get(0).path);
        assertEquals(View.GONE, tab.binding.headerLayout.getVisibility());
    }

    @Test
    public void shareSendsSelectedImagesToAChooser() throws Exception {
        image("a.png", 10, 3);
        image("b.png", 20, 2);
        image("c.png", 30, 1);
        openTab(3);
        // Drains activities started before, so the next check sees only the share.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the guide and the like, started before
        }
        // Nothing selected: nothing is shared.
        tab.binding.priceText.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Selects c.png (width 30) then b.png (width 20), the order the shared URIs follow.
        check(0);
        check(1);
        tab.binding.priceText.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/png", send.getType());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        int[] widths = {30, 20};
        for (int i = 0; i < 2; i++) {
            // Each URI goes through the app's file provider, and decoding it back yields the
            // chosen file's width.
            assertEquals("net.miterex.recorderx.fileProvider", uris.get(i).getAuthority());
            try (InputStream in = main.getContentResolver().openInputStream(uris.get(i))) {
                assertEquals(widths[i], BitmapFactory.decodeStream(in).getWidth());
            }
        }
        // Sharing also clears the selection and hides the header.
        assertEquals(0, tab.adapter.getSelectedItems().size());
        assertEquals(View.GONE, tab.binding.headerLayout.getVisibility());
    }

    @Test
    public void cancelUnselectsAll() throws Exception {
        image("a.png", 10, 3);
        image("b.png", 20, 2);
        image("c.png", 30, 1);
        openTab(3);
        check(0);
        check(2);
        // ctaText serves as cancel; the idle lets its effect settle before the checks.
        tab.binding.ctaText.performClick();
        AppRun.idle(200);
        assertEquals(0, tab.adapter.getSelectedItems().size());
        assertEquals(View.GONE, tab.binding.headerLayout.getVisibility());
        assertFalse(cell(0).ivCheck.isSelected());
        assertFalse(cell(2).ivCheck.isSelected());
        // Cancel again with nothing selected: nothing changes.
        tab.binding.ctaText.performClick();
        assertEquals(View.GONE, tab.binding.headerLayout.getVisibility());
        assertEquals(3, tab.adapter.getItemCount());
    }
}
