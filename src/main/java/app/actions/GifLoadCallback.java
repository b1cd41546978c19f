/*
 * Receives the result of loading the GIF on the GIF-to-video screen. A loaded GifDrawable is kept
 * on the activity, and its frame count, first-frame width and height are shown along with the
 * file's path and formatted size. Other drawable types and failed loads change nothing.
 */
package app.actions;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import format.FileSizeFormatter;
import app.image.ImageLoadCallback;
import net.miterex.recorderx.activity.GifToVideoActivity;

public final class GifLoadCallback implements ImageLoadCallback<Drawable> {

    public final GifToVideoActivity activity;

    public GifLoadCallback(GifToVideoActivity gifToVideoActivity) {
        this.activity = gifToVideoActivity;
    }

    @Override
    public final void onLoaded(Object obj) {
        Drawable drawable = (Drawable) obj;
        if (drawable instanceof GifDrawable) {
            GifToVideoActivity gifToVideoActivity = this.activity;
            gifToVideoActivity.gifDrawable = (GifDrawable) drawable;
            // Concatenating with "" turns each int into text for setText.
            gifToVideoActivity.binding.frameCountText.setText("" + this.activity.gifDrawable.getFrameCount());
            this.activity.binding.widthText.setText("" + this.activity.gifDrawable.getFirstFrame().getWidth());
            this.activity.binding.heightText.setText("" + this.activity.gifDrawable.getFirstFrame().getHeight());
            this.activity.binding.pathText.setText(this.activity.gifFile.getPath());
            // The size shown is the file's length on disk, not anything taken from the decoded
            // drawable.
            this.activity.binding.sizeText.setText(FileSizeFormatter.format(this.activity.gifFile.length()));
        }
    }

    @Override
    public final void onFailed() {
    }
}
