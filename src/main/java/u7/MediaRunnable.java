/*
 * Runs one of three jobs on the calling thread, chosen by kind: compressing a batch of images,
 * compressing a batch of videos, or starting a GIF conversion. Both compression branches follow
 * the same order. They make a "compress" directory under the activity's files dir, turn the static
 * sessionItems into result objects appended to the activity's results list, and post a UI refresh.
 * They then work through the results by index, with the index passed to the callbacks or the row
 * notifier. The video branch also reads the static sharedConfig.
 */
package u7;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.LockSupport;

import app.draw.UiRefreshRunnable;

import com.hw.videoprocessor.VideoProcessor;

import net.miterex.recorderx.activity.CompressImageResultActivity;
import net.miterex.recorderx.activity.CompressVideoResultActivity;
import net.miterex.recorderx.activity.GifToVideoActivity;

import app.actions.CommonCompressVideoOption;
import app.actions.CompressProgressLogger;
import app.actions.CompressImageOption;
import app.actions.CompressImageResult;
import app.actions.CompressVideoResult;
import app.actions.ImageCompressTask;
import app.actions.CompressImage;
import app.actions.ImageLoadCallback;
import app.actions.ItemCompressVideoOption;
import app.actions.NotifyItemRunnable;

import top.zibin.luban.Luban;

// Runs one of several background tasks, selected by kind.
public final class MediaRunnable implements Runnable {

    /**
     * Selects the branch in run(). 1 and 2 have their own branches, and any other value starts
     * a GIF conversion, so target must match the branch's type or the cast throws
     * ClassCastException.
     */
    public final int kind;
    /**
     * The activity the chosen branch works on. Branches 1 and 2 cast it and then call
     * checkNotNullParameter on it, while the default branch casts it and hands it straight to
     * startConversion.
     */
    public final Object target;

    public MediaRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            switch (this.kind) {
                case 1:
                    CompressImageResultActivity compressImageResultActivity = (CompressImageResultActivity) this.target;
                    CompressImageResultActivity.Companion companion = CompressImageResultActivity.companion;
                    checks.Preconditions.checkNotNullParameter(compressImageResultActivity, "this$0");
                    // Luban writes the compressed images into this directory through setTargetDir.
                    File file = new File(compressImageResultActivity.getFilesDir(), "compress");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Results are appended without clearing the list first. Indexes used later
                    // count from the start of results, so entries left from an earlier run would
                    // be processed again.
                    for (CompressImageOption compressImageOption : (ArrayList<CompressImageOption>) CompressImageResultActivity.sessionItems) {
                        CompressImage image = compressImageOption.image;
                        // An option without an image throws here, and the outer catch rethrows it,
                        // so the batch ends before any item is compressed.
                        checks.Preconditions.checkNotNull(image);
                        CompressImageResult compressImageResult = new CompressImageResult(image, compressImageOption);
                        compressImageResultActivity.results.add(compressImageResult);
                    }
                    // Posted after all results are added, so the list can show every item before
                    // processing begins. Called off the UI thread, runOnUiThread queues the
                    // runnable and returns at once.
                    compressImageResultActivity.runOnUiThread(new UiRefreshRunnable(compressImageResultActivity, 1));
                    // The size is read once, so results added after this point are not processed
                    // in this run.
                    int size = compressImageResultActivity.results.size();
                    for (int i = 0; i < size; i++) {
                        CompressImageResult compressImageResult2 = (CompressImageResult) compressImageResultActivity.results.get(i);
                        // Auto-mode items are queued on AsyncTask's serial executor and this loop
                        // moves on. Other items block this thread until their task completes.
                        if (compressImageResult2.option.isAutoMode) {
                            Luban.with(compressImageResultActivity)
                                    .load(compressImageResult2.image.path)
                                    .setTargetDir(file.getAbsolutePath())
                                    .setCompressListener(new ImageLoadCallback(compressImageResult2, compressImageResultActivity, i))
                                    .launch();
                        } else {
                            // A failure thrown here is passed on unchanged by the outer catch,
                            // which ends the whole image batch.
                            ImageCompressTask imageCompressTask = new ImageCompressTask(compressImageResult2, compressImageResultActivity, i, null);
                            // Runs on this thread rather than being started on another.
                            imageCompressTask.run();
                        }
                    }
                    return;
                case 2:
                    CompressVideoResultActivity compressVideoResultActivity = (CompressVideoResultActivity) this.target;
                    CompressVideoResultActivity.Companion videoCompanion = CompressVideoResultActivity.companion;
                    checks.Preconditions.checkNotNullParameter(compressVideoResultActivity, "this$0");
                    File file2 = new File(compressVideoResultActivity.getFilesDir(), "compress");
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    for (ItemCompressVideoOption itemCompressVideoOption : (ArrayList<ItemCompressVideoOption>) CompressVideoResultActivity.sessionItems) {
                        CompressVideoResult compressVideoResult = new CompressVideoResult(itemCompressVideoOption.video, itemCompressVideoOption);
                        compressVideoResultActivity.results.add(compressVideoResult);
                    }
                    compressVideoResultActivity.runOnUiThread(new UiRefreshRunnable(compressVideoResultActivity, 2));
                    int size2 = compressVideoResultActivity.results.size();
                    for (int i2 = 0; i2 < size2; i2++) {
                        CompressVideoResult compressVideoResult2 = (CompressVideoResult) compressVideoResultActivity.results.get(i2);
                        // Each item has its own catch, so one failing video marks only that item
                        // and the loop goes on, unlike the image branch.
                        try {
                            CommonCompressVideoOption commonCompressVideoOption = CompressVideoResultActivity.sharedConfig;
                            // Whether the precondition helper throws or control reaches throw
                            // null, something is thrown inside the per-item try. With no shared
                            // config, every item therefore ends up marked failed instead of the
                            // loop stopping.
                            if (commonCompressVideoOption == null) {
                                checks.Preconditions.throwUninitializedPropertyAccessException("commonOption");
                                throw null;
                            }

                            // With quality compression off, quality is 100 and the bitrate stays
                            // the same, for example 2,000,000 × 100 / 100 = 2,000,000.
                            int quality = commonCompressVideoOption.compressQuality ? compressVideoResult2.itemOption.quality : 100;
                            // Without changeResolution, the source video's own width and height
                            // are kept.
                            int width = commonCompressVideoOption.changeResolution ? compressVideoResult2.itemOption.width : compressVideoResult2.itemOption.video.info.width;
                            int height = commonCompressVideoOption.changeResolution ? compressVideoResult2.itemOption.height : compressVideoResult2.itemOption.video.info.height;
                            // The output sits beside the source with a suffix appended to its full
                            // name. For example, a.mp4 becomes a.mp4_compressed.mp4.
                            String str = compressVideoResult2.video.path + "_compressed.mp4";

                            // elapsedRealtime is monotonic, so the progress logger's elapsed times
                            // are not affected by wall-clock changes.
                            long startMs = SystemClock.elapsedRealtime();

                            VideoProcessor.Processor compressor = new VideoProcessor.Processor(compressVideoResultActivity);

                            // Configure input path
                            compressor.input(new VideoProcessor.MediaSource(compressVideoResult2.video.path));

                            // Configure output path
                            compressor.output(str);

                            // Resolution
                            compressor.outWidth(width);
                            compressor.outHeight(height);

                            // Bitrate scaled by the quality percentage
                            int bitRate = compressVideoResult2.itemOption.video.info.bitrate;
                            // The product is computed in long before dividing. For example,
                            // 2,000,000 × 70 / 100 = 1,400,000. The scaled result is then
                            // narrowed back to int.
                            compressor.bitrate((int) ((long) bitRate * quality / 100));
                            compressor.dropAudio(compressVideoResult2.itemOption.disableAudio);

                            // Progress callback
                            compressor.progressListener(new CompressProgressLogger(startMs));

                            // Start compression
                            compressor.process();

                            // Store results
                            compressVideoResult2.compressedPath = str;
                            // File.length returns 0 when the file does not exist, so a missing
                            // output reads as size 0 rather than -1.
                            compressVideoResult2.compressedSize = new File(str).length();
                            compressVideoResult2.compressedWidth = width;
                            compressVideoResult2.compressedHeight = height;

                        } catch (Throwable th) {
                            // -1 marks a failed item, which keeps it apart from a real size of 0.
                            compressVideoResult2.compressedSize = -1L;
                            th.printStackTrace();
                        }
                        // Set on both success and failure, so the row notified for index i2 always
                        // sees a finished item.
                        compressVideoResult2.finished = true;
                        compressVideoResultActivity.runOnUiThread(new NotifyItemRunnable(compressVideoResultActivity, i2));
                    }
                    return;
                default:
                    GifToVideoActivity.startConversion((GifToVideoActivity) this.target);
                    return;
            }
        } catch (Throwable thrown) {
            // Throwables escaping any branch, including the image tasks and the GIF conversion,
            // leave run() unchanged. The video loop's own catch stops only per-item failures.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is never checked at runtime, so the original throwable
        // propagates as-is. The declared RuntimeException return only lets callers write it after
        // throw, and the method never returns.
        throw (T) thrown;
    }
}
