/*
 * Decodes each chosen image path into a downsampled bitmap for the wide-image stitching screen. A
 * page slice is appended to the activity's pages for every image wider than 30dp. The file reads
 * happen where run() is called; the final step is posted to the root view, so the screen update
 * runs on the UI thread and reports whether any image was skipped.
 */
package app.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import util.BitmapUtil;
import screen.ScreenUtil;
import net.miterex.recorderx.activity.StitchWideImageActivity;
import net.miterex.recorderx.view.StitchWideImageSeekBar;

public final class LoadImagesRunnable implements Runnable {

    public final StitchWideImageActivity activity;
    public final ArrayList paths;

    public LoadImagesRunnable(StitchWideImageActivity stitchWideImageActivity, ArrayList paths) {
        this.activity = stitchWideImageActivity;
        this.paths = paths;
    }

    @Override
    public final void run() {
        StitchWideImageActivity stitchWideImageActivity = this.activity;
        ArrayList paths = this.paths;
        int classInit = StitchWideImageActivity.CLASS_INIT;
        Objects.requireNonNull(stitchWideImageActivity);
        int skippedCount = 0;
        // The 30dp threshold is converted to pixels once, before the loop.
        int minSize = StitchWideImageSeekBar.dpToPx(30);
        boolean hasSkipped = false;
        for (int i = 0; i < paths.size(); i++) {
            String path = (String) paths.get(i);
            StitchWideImageActivity.PageSlice pageSlice = new StitchWideImageActivity.PageSlice();
            BitmapUtil.BitmapSize size = BitmapUtil.decodeSize(path, true);
            // The pixel budget is the screen width squared, so a 1080-pixel-wide screen gives
            // 1,166,400. calculateSampleSize derives inSampleSize from the decoded bounds and this
            // budget.
            int maxPixels = ScreenUtil.getScreenWidth(stitchWideImageActivity) * ScreenUtil.getScreenWidth(stitchWideImageActivity);
            int sampleSize = BitmapUtil.calculateSampleSize(size, maxPixels);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = sampleSize;
            pageSlice.bitmap = BitmapFactory.decodeFile(path, options);
            pageSlice.path = path;
            pageSlice.sampleSize = sampleSize;
            // Skipped slices are never added, so using the current page count keeps the indices
            // contiguous.
            pageSlice.index = stitchWideImageActivity.pages.size();
            new File(path);
            // Images no wider than 30dp are skipped.
            if (size.width <= minSize) {
                skippedCount++;
            } else {
                stitchWideImageActivity.pages.add(pageSlice);
            }
        }
        // The flag is true if at least one image was dropped, and it drives the warning toast in
        // the posted runnable.
        if (skippedCount > 0) {
            hasSkipped = true;
        }
        stitchWideImageActivity.rootView.post(new StitchWideImageRunnable(stitchWideImageActivity, hasSkipped));
    }
}
