package net.miterex.recorderx.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.Locale;

import app.actions.GifLoadCallback;
import app.actions.MainTaskRunnable;
import app.actions.UiTaskRunnable;
import app.base.BaseProgressActivity;
import app.callback.DurationClickListener;
import app.callback.ResolutionClickListener;
import app.storage.AppLog;
import app.ui.binding.ActivityGifToVideoBinding;
import net.miterex.recorderx.R;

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

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gif_to_video);
        binding = new ActivityGifToVideoBinding(findViewById(R.id.gif_video_root), findViewById(R.id.gif_video_frames),
                findViewById(R.id.gif_video_width), findViewById(R.id.gif_video_height),
                findViewById(R.id.gif_video_path), findViewById(R.id.gif_video_size));
        Toolbar toolbar = findViewById(R.id.gif_video_toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ResolutionClickListener(this, 1));
        findViewById(R.id.gif_video_convert).setOnClickListener(new DurationClickListener(this, 1));
        gifPath = getIntent().getStringExtra("gif_path");
        gifFile = new File(gifPath);
        GifLoadCallback callback = new GifLoadCallback(this);
        // The first frame is kept at the GIF's own size: the info panel reads it.
        Glide.with(this).asGif().load(gifFile).override(Target.SIZE_ORIGINAL).dontTransform().listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                callback.onFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                callback.onLoaded(resource);
                return false;
            }
        }).into((ImageView) findViewById(R.id.gif_video_image));
    }

    /** Converts the GIF to an MP4 in the videos folder (runs off the UI thread). */
    public static void startConversion(GifToVideoActivity activity) {
        File output = AppLog.createOutputFile(System.currentTimeMillis() + "_" + AppLog.randomName());
        // libx264 takes even sizes and yuv420p for players to read it
        String command = String.format(Locale.ENGLISH, "-i %s -movflags +faststart -pix_fmt yuv420p -vf scale=trunc(iw/2)*2:trunc(ih/2)*2 %s",
                activity.gifPath, output.getPath());
        if (ReturnCode.isSuccess(FFmpegKit.execute(command).returnCode)) {
            AppLog.onFileSaved(output.getPath());
            activity.runOnUiThread(new UiTaskRunnable(activity, 1));
        } else {
            output.delete();
            activity.runOnUiThread(new MainTaskRunnable(activity, 1));
        }
        activity.hideProgress();
    }
}
