/*
 * Receives the outcome of compressing one image and records it on the CompressImageResult for that
 * list row. If the file exists and decodes as a bitmap, it stores the path, byte size and pixel
 * dimensions, frees the bitmap and posts a ShowLoadedItemRunnable to refresh the row. An
 * undecodable file, a null or missing file and an error each set compressedSize to 0 and refresh
 * the row, so a size of 0 marks a failed item.
 */
package app.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import checks.Preconditions;
import net.miterex.recorderx.activity.CompressImageResultActivity;
import top.zibin.luban.OnCompressListener;

public final class ImageLoadCallback implements OnCompressListener {
    public final CompressImageResult task;
    public final CompressImageResultActivity   activity;
    public final int               position;

    public ImageLoadCallback(CompressImageResult task, CompressImageResultActivity activity, int position) {
        this.task    = task;
        this.activity     = activity;
        this.position     = position;
    }

    @Override
    public void onSuccess(File file) {
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // An undecodable file refreshes the row on the calling thread rather than through
            // runOnUiThread, and the method throws instead of notifying when adapter is null.
            if (bitmap == null) {
                this.task.compressedSize = 0L;
                RecyclerView.Adapter           adapter   = activity.adapter;
                if (adapter == null) {
                    Preconditions.throwUninitializedPropertyAccess("adapter");
                    throw null;
                }
                adapter.notifyItemChanged(position);
                return;
            }
            this.task.compressedPath   = file.getAbsolutePath();
            this.task.compressedSize   = file.length();
            this.task.compressedWidth  = bitmap.getWidth();
            this.task.compressedHeight = bitmap.getHeight();
            // Only the dimensions are kept, so the bitmap is recycled as soon as its width and
            // height are read.
            bitmap.recycle();
            CompressImageResultActivity activity        = this.activity;
            int                         index       = this.position;
            activity.runOnUiThread(new ShowLoadedItemRunnable(activity, index));
            return;
        } else {
            // A null or missing file goes through NotifyItemIfAliveRunnable, which skips the
            // refresh once the activity is finishing.
            this.task.compressedSize = 0L;
            CompressImageResultActivity activity        = this.activity;
            int                         index       = this.position;
            activity.runOnUiThread(new NotifyItemIfAliveRunnable(activity, index));
            return;
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        // After printing any throwable, the row is refreshed through NotifyAdapterItemRunnable,
        // which has no finishing check.
        this.task.compressedSize = 0L;
        CompressImageResultActivity activity        = this.activity;
        int                         index       = this.position;
        activity.runOnUiThread(new NotifyAdapterItemRunnable(activity, index));
    }

    @Override
    public void onStart() {
    }
}
