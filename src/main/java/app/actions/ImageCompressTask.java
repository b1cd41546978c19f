package app.actions;

import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.image.EventLog;
import app.image.ImageCompressor;
import app.image.QualityCompressor;
import app.image.ResizeCompressor;
import net.miterex.recorderx.activity.CompressImageResultActivity;

/**
 * Compresses one custom-mode image of the results screen on the calling thread: a copy of the
 * original in filesDir/compress goes through the resize step (when the resolution may change) and
 * the quality step, then the result row is filled in and refreshed.
 */
public final class ImageCompressTask implements Runnable {
    public final CompressImageResult result;
    public final CompressImageResultActivity activity;
    public final int position;

    /** {@code continuation} is unused: the task runs synchronously. */
    public ImageCompressTask(CompressImageResult result, CompressImageResultActivity activity, int position, Object continuation) {
        this.result = result;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        CommonCompressImageOption config = CompressImageResultActivity.sharedConfig;
        CompressImageOption option = result.option;
        try {
            // The steps write over their input, so they work on a copy.
            File file = new File(new File(activity.getFilesDir(), "compress"), position + "_" + result.image.name);
            Files.copy(new File(result.image.path).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            EventLog steps = new EventLog();
            if (config.resolutionEnabled) {
                steps.addEvent(new ResizeCompressor(option.width, option.height));
            }
            steps.addEvent(new QualityCompressor(config.qualityEnabled ? option.quality : 100));
            for (ImageCompressor step : steps.events) {
                while (!step.isCompressed(file)) {
                    file = step.compress(file);
                }
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            result.compressedPath = file.getAbsolutePath();
            result.compressedWidth = bounds.outWidth;
            result.compressedHeight = bounds.outHeight;
            result.compressedSize = file.length();
        } catch (Exception e) {
            e.printStackTrace();
            result.compressedSize = 0L;
        }
        activity.runOnUiThread(new NotifyItemChangedRunnable(activity, position));
    }
}
