/*
 * Converts the activity's selected range of its video into a GIF with FFmpeg, scaled to width by
 * height at the given frame rate, and writes it to AppLog.outputDir(). Start and length come from
 * the activity's startMs and endMs, formatted by MediaUtils.formatDuration. On success a
 * BackgroundTaskRunnable of kind 3 is posted to the UI thread. On a failure other than a cancel a
 * NotifyRunnable of kind 1 is posted, and a cancel posts neither. In all three outcomes progress
 * is hidden afterwards.
 */
package app.actions;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;
import java.util.Locale;

import app.recorder.MediaUtils;
import net.miterex.recorderx.activity.VideoToGifActivity;
import app.notify.NotifyRunnable;
import app.storage.AppLog;

import org.apache.log4j.Logger;

/** 视频转 GIF 任务 Runnable */
public final class GifConvertRunnable implements Runnable {
    public final VideoToGifActivity    activity;

    public final int           width;
    public final int           height;
    public final int           fps;


    public GifConvertRunnable(VideoToGifActivity activity, int width, int height, int fps) {
        this.activity = activity;
        this.width    = width;
        this.height   = height;
        this.fps      = fps;
    }

    @Override
    public void run() {
        VideoToGifActivity   activity     = this.activity;
        int                  width        = this.width;
        int                  height       = this.height;
        int                  fps          = this.fps;
        String               start        = MediaUtils
                .formatDuration(activity.startMs, false);
        // The length is endMs minus startMs, so a start of 2000 ms and an end of 5000 ms give a
        // 3000 ms clip.
        String               duration     = MediaUtils.formatDuration(activity.endMs - activity.startMs, false);
        Logger               logger       = AppLog.logger;
        // The name joins the current time in milliseconds and AppLog.randomName() with an
        // underscore and ends in .gif.
        String               fileName     = System.currentTimeMillis() + "_" + AppLog.randomName()+ ".gif";
        File                 outFile      = new File(AppLog.outputDir(), fileName);
        // 输入参数
        String[]             params       = new String[]{
                "-i", activity.videoPath,
                "-ss", start,
                "-t", duration,
                "-vf", String.format(Locale.ENGLISH, "scale=%d:%d", width, height),
                "-r", String.format(Locale.ENGLISH, "%d", fps),
                outFile.getPath()
        };

        // executeWithArguments blocks until FFmpeg finishes, so results reach the UI through
        // runOnUiThread. Because -ss and -t come after -i, they trim the decoded stream rather
        // than the input.
        FFmpegSession session = FFmpegKit.executeWithArguments(params);
        ReturnCode          returnCode   = session.returnCode;
        if (ReturnCode.isSuccess(returnCode)) {
            // 成功
            BackgroundTaskRunnable runnable = new BackgroundTaskRunnable(activity, 3);
            activity.runOnUiThread(runnable);
        } else if (!ReturnCode.isCancel(returnCode)) {
            // 无清晰失败，显示失败操作显示给用户
            NotifyRunnable runnable1 = new NotifyRunnable(activity, 1);
            activity.runOnUiThread(runnable1);
        }
        // hideProgress is called directly on the thread that runs this task, after whichever
        // result runnable was posted.
        activity.hideProgress();
    }
}
