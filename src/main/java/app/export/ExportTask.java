package app.export;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

import app.actions.CompressImageResult;
import app.actions.MainTaskRunnable;
import app.actions.ResultRunnable;
import net.miterex.recorderx.activity.CompressImageResultActivity;

/**
 * Background export step; {@code kind} picks the work. Kind 1 (the image compression results'
 * "done"): each compressed image is saved next to its original under a free "_copy" name, the
 * originals stay; then MainTaskRunnable(0) closes the screen, or ResultRunnable(0) reports a
 * failure.
 */
public final class ExportTask implements Runnable {
    public final Object target;
    public final int kind;

    public ExportTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                CompressImageResultActivity activity = (CompressImageResultActivity) target;
                try {
                    for (Object item : activity.results) {
                        CompressImageResult result = (CompressImageResult) item;
                        if (result.compressedPath == null) {
                            continue;
                        }
                        // For "photo.jpg" the first try is "photo_copy.jpg", then
                        // "photo_copy_copy.jpg" while that exists.
                        File original = new File(result.image.path);
                        String name = FileUtils.getFileNameNoExtension(original) + "_copy";
                        String extension = FileUtils.getFileExtension(result.compressedPath);
                        File targetFile = new File(original.getParentFile(), name + "." + extension);
                        while (targetFile.exists()) {
                            name = name + "_copy";
                            targetFile = new File(original.getParentFile(), name + "." + extension);
                        }
                        if (!FileUtils.move(new File(result.compressedPath), targetFile)) {
                            throw new IllegalStateException("Cannot save " + targetFile);
                        }
                    }
                    activity.runOnUiThread(new MainTaskRunnable(activity, 0));
                } catch (Throwable e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new ResultRunnable(activity, 0));
                }
                break;
            }
        }
    }
}
