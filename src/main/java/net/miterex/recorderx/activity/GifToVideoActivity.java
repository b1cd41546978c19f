/*
 * Converts the GIF from the "gif_path" extra into an MP4. onCreate builds the binding and wires
 * the back and convert buttons. Glide loads the GIF at its original size, and a RequestListener
 * forwards success or failure to a GifLoadCallback. startConversion blocks while FFmpegKit runs
 * one command into a new output file. On success it reports the saved path, and on failure it
 * deletes the file. Either way it posts a runnable to the UI thread and then hides progress.
 */
package net.miterex.recorderx.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import app.actions.GifLoadCallback;
import app.actions.MainTaskRunnable;
import app.actions.UiTaskRunnable;
import app.base.BaseProgressActivity;
import app.callback.DurationClickListener;
import app.callback.ResolutionClickListener;
import app.image.ImageLoadCallback;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gifPath = getIntent().getStringExtra("gif_path");
        gifFile = new File(gifPath);
        // Inflated with no parent so the binding can be built from the root before setContentView
        // attaches it.
        View root = getLayoutInflater().inflate(R.layout.activity_gif_to_video, null, false);
        binding = new ActivityGifToVideoBinding((ConstraintLayout) root,
                (TextView) root.findViewById(R.id.gif_frames),
                (TextView) root.findViewById(R.id.gif_width),
                (TextView) root.findViewById(R.id.gif_height),
                (TextView) root.findViewById(R.id.gif_path),
                (TextView) root.findViewById(R.id.gif_size));
        setContentView(root);
        ((Toolbar) root.findViewById(R.id.gif_toolbar)).setNavigationOnClickListener(new ResolutionClickListener(this, 1));
        root.findViewById(R.id.gif_convert).setOnClickListener(new DurationClickListener(this, 1));

        // Frames at the GIF's own size: the info panel reads the first frame's width and height.
        ImageLoadCallback<Drawable> callback = new GifLoadCallback(this);
        // SIZE_ORIGINAL stops Glide from scaling the GIF down to the view's size.
        Glide.with(this).load(gifFile).override(Target.SIZE_ORIGINAL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.onFailed();
                // Returning false lets Glide carry on with its normal failure handling after the
                // callback runs.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                callback.onLoaded(resource);
                // Returning false lets Glide still set the drawable into the ImageView.
                return false;
            }
        }).into((ImageView) root.findViewById(R.id.gif_image));
    }

    /** Converts the GIF (runs off the UI thread) into a new MP4 in the videos folder. */
    public static void startConversion(GifToVideoActivity activity) {
        // The file name combines the current time in milliseconds with a random part.
        File output = AppLog.createOutputFile(System.currentTimeMillis() + "_" + AppLog.randomName());
        // faststart moves the MP4 index to the front so playback can begin early. yuv420p needs
        // even sizes, so the scale filter rounds each side down to even, for example 301x201
        // becomes 300x200. The paths are quoted so spaces survive.
        String command = String.format("-i \"%s\" -movflags +faststart -pix_fmt yuv420p -vf scale=trunc(iw/2)*2:trunc(ih/2)*2 \"%s\"",
                activity.gifPath, output.getPath());
        // FFmpegKit.execute is synchronous and blocks until the conversion ends, which is why this
        // method must run off the UI thread.
        if (ReturnCode.isSuccess(FFmpegKit.execute(command).returnCode)) {
            AppLog.onFileSaved(output.getPath());
            activity.runOnUiThread(new UiTaskRunnable(activity, 1));
        } else {
            // Deletes whatever partial output FFmpeg left behind.
            output.delete();
            activity.runOnUiThread(new MainTaskRunnable(activity, 1));
        }
        // Reached on both the success and failure paths.
        activity.hideProgress();
    }
}
