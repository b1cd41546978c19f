/*
 * Type 0 loads preview frames for the cut video screen and posts a ListUpdateTask of type 1 to its
 * root view. Any failure instead runs ActionRunnable type 4 on the UI thread. Any other type shows
 * an error toast on the video-to-gif screen and finishes it.
 */
package app.actions;

import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.Objects;

import app.base.ActionRunnable;
import app.base.BaseProgressActivity;
import app.media.io.ListUpdateTask;
import toast.ToastHelper;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.CutVideoActivity;
import net.miterex.recorderx.activity.VideoToGifActivity;

public final class SwitchRunnable implements Runnable {

    public final int type;
    public final BaseProgressActivity activity;

    public SwitchRunnable(BaseProgressActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CutVideoActivity cutVideoActivity = (CutVideoActivity) this.activity;
                int cutClassInit = CutVideoActivity.CLASS_INIT;
                Objects.requireNonNull(cutVideoActivity);
                try {
                    // The frames are read from a file URI built from videoPath. A null path throws
                    // inside the try block and is caught below.
                    List frames = cutVideoActivity.loadFrames(Uri.fromFile(new File(cutVideoActivity.videoPath)));
                    // Posting to the root view delivers the frames to the UI thread for the list
                    // update.
                    cutVideoActivity.binding.root.post(new ListUpdateTask(cutVideoActivity, frames, 1));
                } catch (Throwable e) {
                    // Catching Throwable covers Errors as well as exceptions, so any failure
                    // reaches the UI-thread handler.
                    cutVideoActivity.runOnUiThread(new ActionRunnable(cutVideoActivity, 4));
                }
                break;
            default:
                VideoToGifActivity videoToGifActivity = (VideoToGifActivity) this.activity;
                int gifClassInit = VideoToGifActivity.CLASS_INIT;
                ToastHelper.error(videoToGifActivity, R.string.pv).show();
                // The screen finishes only after the error toast has been shown.
                videoToGifActivity.finish();
                break;
        }
    }
}
