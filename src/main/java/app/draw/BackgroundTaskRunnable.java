/*
 * Runs one of several unrelated jobs chosen by the type fixed at construction, each casting target
 * to the class it expects. The jobs close the eraser tool and bake its strokes into the image, run
 * a playback update, commit compressed images or videos to disk, merge videos, or stitch image
 * slices side by side into one wide image. Jobs that end with UI work post it through
 * runOnUiThread. The stitch job reads each slice's crop range and drops unreadable files. It
 * scales every slice to the shortest height and draws the crops left to right on one canvas before
 * saving it.
 */
package app.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.playback.PlaybackWorker;

import net.miterex.recorderx.activity.CompressImageResultActivity;
import net.miterex.recorderx.activity.CompressVideoResultActivity;
import net.miterex.recorderx.activity.MergeVideoActivity;
import net.miterex.recorderx.activity.StitchWideImageActivity;

import app.actions.CompressImageResult;
import app.actions.CompressVideoResult;
import app.actions.ResultRunnable;
import app.actions.UiTaskRunnable;

import util.BitmapUtil;
import app.notify.NotifyRunnable;
import app.storage.AppLog;

/** Runnable shared by several screens; {@code type} selects which task runs on {@code target}. */
public final class BackgroundTaskRunnable implements Runnable {

    public final int type;
    /**
     * Held as Object. Each case casts it, so a target that does not match type throws
     * ClassCastException when run.
     */
    public final Object target;

    public BackgroundTaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                EraserToolPanel panel = (EraserToolPanel) this.target;
                panel.editorActivity.canvas.setBrushDrawingMode(false);
                panel.eraserIconLarge.setVisibility(View.GONE);
                panel.mosaicSeekIcon.setVisibility(View.GONE);
                panel.coloredPanel.setVisibility(View.GONE);
                panel.editorActivity.restoreToolbar();
                panel.editorActivity.viewSlideUp(panel.editorActivity.binding.stickerList);
                panel.editorActivity.viewSlideDown(panel.mosaicPanel);
                panel.editorActivity.resetToolSelection();
                // Bake the drawing into the current image before clearing it.
                panel.editorActivity.binding.stickerView.setImageSource(panel.editorActivity.canvas.activeBrush.drawOnto(panel.editorActivity.binding.stickerView.getCurrentBitmap()));
                // Cleared only after the bake above has copied the strokes into the image source.
                panel.editorActivity.canvas.clearDrawing();
                panel.editorActivity.updateUndoRedo();
                panel.editorActivity.dismissProgress();
                return;
            case 1:
                PlaybackWorker worker = (PlaybackWorker) this.target;
                worker.handleUpdate();
                return;
            case 2:
                CompressImageResultActivity imageActivity = (CompressImageResultActivity) this.target;
                // Replace each original image with its compressed version.
                Iterator<CompressImageResult> it = imageActivity.results.iterator();
                while (it.hasNext()) {
                    CompressImageResult result = it.next();
                    // A row whose compression failed or has not finished keeps its original.
                    if (result.compressedPath == null) continue;
                    // The original is deleted first so the compressed file can be moved into
                    // exactly its path, and the list's path then points at the smaller file.
                    FileUtils.delete(result.image.path);
                    FileUtils.move(result.compressedPath, result.image.path);
                }
                // The UI follow-up is posted once, after every row has been processed.
                imageActivity.runOnUiThread(new UiTaskRunnable(imageActivity, 0));
                return;
            case 3:
                CompressVideoResultActivity videoActivity = (CompressVideoResultActivity) this.target;
                try {
                    // Save each compressed video next to the original under a free "_copy" name.
                    for (CompressVideoResult result : videoActivity.results) {
                        File file = new File(result.video.path);
                        String name = FileUtils.getFileNameNoExtension(file);
                        String extension = FileUtils.getFileExtension(file);
                        File parentFile = file.getParentFile();
                        // Collision loop: for clip.mp4 the first try is clip_copy.mp4. If that
                        // exists the suffix repeats, giving clip_copy_copy.mp4 and so on, until a
                        // free name is found, so the original file is not overwritten.
                        String fileNameWOExt = name + "_copy";
                        File targetFile = new File(parentFile, fileNameWOExt + "." + extension);
                        while (targetFile.exists()) {
                            fileNameWOExt = fileNameWOExt + "_copy";
                            targetFile = new File(parentFile, fileNameWOExt + "." + extension);
                        }
                        // The compressed file is moved rather than copied, so its compressed path
                        // no longer holds it afterwards.
                        FileUtils.move(new File(result.compressedPath), targetFile);
                    }
                    videoActivity.runOnUiThread(new ResultRunnable(videoActivity, 1));
                } catch (Throwable e) {
                    // Any failure stops the loop. Videos already moved stay under their new names,
                    // and the error runnable is posted instead of the result one.
                    e.printStackTrace();
                    videoActivity.runOnUiThread(new NotifyRunnable(videoActivity, 1));
                }
                return;
            case 4:
                MergeVideoActivity mergeActivity = (MergeVideoActivity) this.target;
                mergeActivity.mergeVideos();
                return;
            default:
                StitchWideImageActivity stitchActivity = (StitchWideImageActivity) this.target;
                ArrayList<String> temp = new ArrayList();
                // Per-slice crop ranges, index-aligned with the paths collected in temp.
                ArrayList<Pair<Integer, Integer>> t2List = new ArrayList();
                // Convert each slice's on-screen crop range into source image coordinates.
                for(int i = 0; i < stitchActivity.pages.size(); i++){
                    StitchWideImageActivity.PageSlice slice = (StitchWideImageActivity.PageSlice) stitchActivity.pages.get(i);
                    temp.add(slice.path);
                    // Scales display X to source pixels. For example, cropStart 150 with sourceWidth
                    // 2000 and displayWidth 1000 gives 300.
                    int t1 = Math.round(slice.cropStart * slice.sourceWidth / slice.displayWidth);
                    int t2 = Math.round(slice.cropEnd * slice.sourceWidth / slice.displayWidth);
                    // In crop mode 0 the end is the whole displayed bitmap width scaled to source,
                    // and cropEnd is ignored. The int cast truncates instead of rounding.
                    if(slice.cropMode == 0){
                        t2 = (int)(slice.bitmap.getWidth() * slice.sourceWidth / slice.displayWidth);
                    }
                    t2List.add(new Pair(t1, t2));
                }
                // The output name is built from the current time in milliseconds plus a suffix, so
                // each run writes a new file name.
                String outputPath = AppLog.getOutputFile(System.currentTimeMillis() + "_stitched").getAbsolutePath();
                if (temp.size() != t2List.size()) {
                    return;
                }
                int length = temp.size();
                ArrayList<BitmapUtil.BitmapSize> tempSizeList = new ArrayList();
                ArrayList<String> validList = new ArrayList();
                ArrayList<Pair<Integer, Integer>> t2List2 = new ArrayList();
                // Decodes only the bounds, not the pixels. A file whose width or height comes back
                // 0 is dropped together with its crop range, so the three lists built here stay
                // index-aligned.
                for (int j = 0; j < length; ++j) {
                    String s = (String)temp.get(j);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(s, options);
                    if (options.outHeight != 0 && options.outWidth != 0) {
                        Pair<Integer, Integer> t1 = (Pair)t2List.get(j);
                        BitmapUtil.BitmapSize size = new BitmapUtil.BitmapSize(options.outWidth, options.outHeight);
                        Integer s2 = (Integer)t1.first;
                        Integer t2 = (Integer)t1.second;

                        // Normalises the range: end becomes max(start, end), start is floored at
                        // 0, and end is capped at the image width. For example, (-40, 900) with
                        // width 700 gives (0, 700), and (500, 300) gives the empty range (500,
                        // 500).
                        int t11= 0;
                        int t22 = 0;
                        if (s2 > t2) {
                            t22 = s2;
                        } else {
                            t22 = t2;
                        }

                        if (s2 < 0) {

                        } else {
                            t11 = s2;
                        }

                        if (t22 > size.width) {
                            t22 = size.width;
                        }

                        tempSizeList.add(size);
                        validList.add(s);
                        t2List2.add(new Pair(t11, t22));
                    }
                }
                // When no slice could be read, validList is empty and nothing is written.
                if (validList.size() != 0) {
                    // All slices are scaled to the smallest height.
                    int t12 = -1;
                    int t22 = validList.size();

                    // t12 starts at -1 as a no-value marker, so the first slice's height seeds the
                    // minimum. Heights 1200 and 800 give 800.
                    for(int t3 = 0; t3 < t22; ++t3) {
                        if (t12 < 0) {
                            t12 = ((BitmapUtil.BitmapSize)tempSizeList.get(t3)).height;
                        } else {
                            t12 = Math.min(t12, ((BitmapUtil.BitmapSize)tempSizeList.get(t3)).height);
                        }
                    }

                    // Each slice's scale factor is the minimum height over its own height:
                    // 800/1200 gives about 0.667, and the shortest slice gets exactly 1.0.
                    List<Float> t11 = new ArrayList();
                    for (int t23 = 0; t23 < t22; t23 = t23 + 1) {
                        t11.add((float) (t12 * 1.0f / (float) (((BitmapUtil.BitmapSize) tempSizeList.get(t23)).height)));
                    }
                    // Canvas width is the sum of each cropped width times its factor, truncated to
                    // int after each addition. A crop (0, 700) at 0.667 adds 466.
                    int t32 = 0;
                    for (int t23 = 0; t23 < t22; t23 = t23 + 1) {
                        if (t2List2.get(t23) != null) {
                            t32 = ((int) (t32 + ((((Integer) ((Pair) t2List2.get(t23)).second).intValue() - ((Integer) ((Pair) t2List2.get(t23)).first).intValue()) * ((Float) t11.get(t23)).floatValue())));
                        }
                    }
                    // The canvas is as tall as the shortest slice. If every range is empty the
                    // width is 0, and createBitmap throws IllegalArgumentException.
                    Bitmap canvasBmp = Bitmap.createBitmap(t32, t12, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(canvasBmp);
                    // Running x position where the next crop is drawn.
                    int t24 = 0;

                    for (int t4 = 0; t4 < validList.size(); ++t4) {
                        // Each slice is fully decoded only here, one at a time, after all sizes
                        // were settled from bounds alone.
                        Bitmap bitmapTemp =  BitmapFactory.decodeFile(validList.get(t4));
                        float t13 = (float) ((Float) t11.get(t4)).floatValue();
                        int srcLeft = 0;
                        int srcRight = 0;

                        // A factor of exactly 1.0 means the slice already has the target height,
                        // so it is drawn unscaled.
                        if(t13 == 1.0F){

                        } else {
                            int scaledWidth = (int) ((float) ((Bitmap) bitmapTemp).getWidth() * t13);
                            int scaledHeight = (int) ((float) ((Bitmap) bitmapTemp).getHeight() * t13);
                            bitmapTemp = Bitmap.createScaledBitmap(bitmapTemp, scaledWidth, scaledHeight, true);
                        }

                        Pair<Integer, Integer> temp3 = (Pair)t2List2.get(t4);
                        // The crop edges were in source pixels, so they are scaled by the same
                        // factor: (0, 700) at 0.667 becomes (0, 466).
                        srcLeft = (int) ((float) (((Integer) temp3.first).intValue() * t13));
                        srcRight = (int) ((float) (((Integer) temp3.second).intValue() * t13));
                        // Source and destination rectangles have the same size, so the crop is
                        // copied without further scaling and placed at x = t24.
                        canvas.drawBitmap(bitmapTemp, new Rect(srcLeft, 0, srcRight, ((Bitmap) bitmapTemp).getHeight()), new Rect(t24, 0, t24 + srcRight - srcLeft, ((Bitmap) bitmapTemp).getHeight()), null);
                        t24 = t24 + (srcRight - srcLeft);
                    }

                    BitmapUtil.saveBitmap(canvasBmp, outputPath);
                }
        }
    }

}
