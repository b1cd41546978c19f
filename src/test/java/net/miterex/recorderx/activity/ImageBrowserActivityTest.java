/*
 * Robolectric tests for the image browser with native graphics. images() writes three solid-colour
 * PNGs and spaces their modified times a minute apart, so their newest-first order matches COLORS.
 * awaitPage() waits until the pager is on a given index and that page's ImageView shows a bitmap
 * of the matching colour. The browser is opened from a tap on the album grid, from the screenshot
 * notification's intent, and with an index past the end.
 */
package net.miterex.recorderx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.recorder.control.ImageNotifier;
import app.settings.ImageAlbumFragment;
import app.storage.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import net.miterex.recorderx.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** I7: the image browser, opened from the album grid and from the screenshot notification; a swipe shows the next image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageBrowserActivityTest {

    /** Colours of the three PNGs, newest first. */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    /**
     * Each PNG is 30x40; shot0 is red and newest, and each later file is 60000 ms older.
     */
    static void images() throws Exception {
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            File file = new File(AppLog.getImagesDir(), "shot" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            file.setLastModified(System.currentTimeMillis() - i * 60000L);
        }
    }

    /**
     * Up to 200 rounds of looper idling plus a 10 ms sleep; the message names what never appeared.
     */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            AppRun.idle(100);
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Waits until the browser's pager shows page {@code index} with that image's colour. */
    static void awaitPage(ImageBrowserActivity browser, int index) throws InterruptedException {
        await("page " + index, () -> {
            if (browser.viewPager.getAdapter() == null || browser.viewPager.getCurrentItem() != index) {
                return false;
            }
            // ViewPager2 keeps its pages in a RecyclerView at child 0; a page that is not bound
            // yet gives a null holder and the check retries.
            RecyclerView pages = (RecyclerView) browser.viewPager.getChildAt(0);
            RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(index);
            Drawable shown = page == null ? null : ((ImageView) page.itemView).getDrawable();
            // Pixel (5, 5) falls inside the 30x40 image, so its colour tells which file the page
            // shows.
            return shown instanceof BitmapDrawable
                    && ((BitmapDrawable) shown).getBitmap().getPixel(5, 5) == COLORS[index];
        });
        assertEquals(3, browser.viewPager.getAdapter().getItemCount());
    }

    @Test
    public void gridTapOpensBrowserAndSwipeShowsNext() throws Exception {
        images();
        MainTabActivity main = AppRun.startMain();
        ImageAlbumFragment tab = AppRun.showTab(main, 1);
        await("grid", () -> tab.binding.itemList.getChildCount() == 3);
        tab.binding.itemList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = AppRun.nextStarted(main, ImageBrowserActivity.class);
        assertNotNull(intent);
        // The tapped position travels under a hidden extra name, so the browser, which reads
        // "ImageBrowserInitIndex", starts at the newest image.
        Bundle extras = intent.getExtras();
        // Reads the first extra whatever its key and expects the tapped grid position 1 there.
        assertEquals(1, extras.getInt(extras.keySet().iterator().next()));
        ImageBrowserActivity browser = AppRun.open(ImageBrowserActivity.class, intent);
        awaitPage(browser, 0);
        // Swipe to the left: the next (older) image.
        browser.viewPager.beginFakeDrag();
        // Dragging 60% of the width to the left passes the halfway point, so the pager settles on
        // the next page.
        browser.viewPager.fakeDragBy(-browser.viewPager.getWidth() * 0.6f);
        browser.viewPager.endFakeDrag();
        awaitPage(browser, 1);
    }

    @Test
    public void notificationOpensBrowserAtItsIndex() throws Exception {
        images();
        MainTabActivity main = AppRun.startMain();
        Notification shown = ImageNotifier.buildImageNotification(main, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The shadow hands back the intent inside the notification's PendingIntent, which the test
        // then opens directly.
        Intent intent = shadowOf(shown.contentIntent).getSavedIntent();
        awaitPage(AppRun.open(ImageBrowserActivity.class, intent), 0);
        // An index past the end shows the last (oldest) image.
        intent.putExtra("ImageBrowserInitIndex", 9);
        awaitPage(AppRun.open(ImageBrowserActivity.class, intent), 2);
    }
}
