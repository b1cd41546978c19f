package merge;

import java.io.File;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;

import org.greenrobot.eventbus.EventBus;

import app.base.BaseProgressActivity;
import app.events.ResultEvent;
import app.storage.AppLog;
import net.miterex.recorderx.R;
import toast.ToastHelper;

/**
 * Runs the merge screen's FFmpeg command (kind 1) off the UI thread; on success the new video is
 * announced, on failure the partial output is removed. The progress is hidden either way.
 */
public final class MergeTask implements Runnable {
    public final BaseProgressActivity activity;
    public final StringBuffer command;
    public final File output;
    public final int kind;

    public MergeTask(BaseProgressActivity activity, StringBuffer command, File output, int kind) {
        this.activity = activity;
        this.command = command;
        this.output = output;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean merged = ReturnCode.isSuccess(FFmpegKit.execute(command.toString()).returnCode);
        if (merged) {
            AppLog.onFileSaved(output.getPath());
            EventBus.getDefault().post(new ResultEvent());
        } else {
            output.delete();
        }
        activity.runOnUiThread(() -> ToastHelper.makeText(activity, merged ? R.string.video_merged : R.string.fc).show());
        activity.hideProgress();
    }
}
