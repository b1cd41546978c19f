package net.miterex.recorderx.activity;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;

import app.base.BaseProgressActivity;
import app.ui.binding.ActivityGifToVideoBinding;

/**
 * Turns one GIF (extra "gif_path") into an MP4 video: shows the GIF and its frame count, size and
 * path, and converts it with FFmpeg.
 */
public final class GifToVideoActivity extends BaseProgressActivity {
    public static int REQUEST_CODE;

    public ActivityGifToVideoBinding binding;
    public String gifPath;
    public File gifFile;
    public GifDrawable gifDrawable;

    /** Converts the GIF (runs off the UI thread). */
    public static void startConversion(GifToVideoActivity activity) {
        throw new UnsupportedOperationException("not joined yet [C9]");
    }
}
