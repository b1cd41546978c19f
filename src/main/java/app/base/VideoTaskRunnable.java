/*
 * The kind selects the work: 0 dismisses a BaseActivity's progress indicator, 3 runs FFmpeg edits
 * on a CutVideoActivity, 4 finishes a MergeVideoActivity, and any other kind does nothing. Kind 3
 * calls FFmpegKit.execute, which blocks until the command ends, so it belongs on a background
 * thread. It posts a BackgroundTaskRunnable (kind 0) to the UI thread on success or a
 * NotifyRunnable (kind 1) on failure, then calls hideProgress.
 */
package app.base;

import android.app.Activity;

import app.actions.BackgroundTaskRunnable;
import app.notify.NotifyRunnable;
import app.recorder.MediaUtils;
import app.storage.AppLog;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;
import java.util.Locale;

import net.miterex.recorderx.activity.CutVideoActivity;
import net.miterex.recorderx.activity.MergeVideoActivity;

/**
 * Runs one of several background or UI tasks on the target object, selected by kind.
 */
public final class VideoTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public VideoTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = target;
        switch (kind) {
            case 0: {
                BaseActivity activity = (BaseActivity) obj;
                com.kaopiz.kprogresshud.KProgressHUD hud = activity.progressHud;
                if (hud != null) {
                    hud.dismiss();
                    // Clearing the field lets DispatchRunnable kind 0 show a new indicator later.
                    activity.progressHud = null;
                    return;
                }
                return;
            }
            case 3: {
                CutVideoActivity activity = (CutVideoActivity) obj;
                // The seek bar mode's ordinal picks the edit: 0 keeps one range, 1 splits the
                // video in two, and 2 extracts two separate ranges.
                int ordinal = activity.binding.videoSeekBar.getMode().ordinal();
                if (ordinal == 0) {
                    File output = AppLog.createOutputFile(new File(activity.videoPath).getName(), "trimmed");
                    String t = MediaUtils.formatDuration(activity.trimStart, false);
                    String m = MediaUtils.formatDuration(activity.trimEnd, false);
                    // -codec copy copies the streams without re-encoding, so the output holds the
                    // source from trimStart to trimEnd as formatted by formatDuration.
                    FFmpegSession session = FFmpegKit.execute(String.format(Locale.ENGLISH, "-accurate_seek -i \"%s\" -ss %s -to %s -codec copy \"%s\"", activity.videoPath, t, m, output.getPath()));
                    if (ReturnCode.isSuccess(session.returnCode)) {
                        activity.runOnUiThread(new BackgroundTaskRunnable(activity, 0));
                    } else if (!ReturnCode.isCancel(session.returnCode)) {
                        activity.runOnUiThread(new NotifyRunnable(activity, 1));
                    }
                } else if (ordinal == 1) {
                    File input = new File(activity.videoPath);
                    File output1 = AppLog.createOutputFile(input.getName(), "splitted1");
                    File output2 = AppLog.createOutputFile(input.getName(), "splitted2");
                    String t1 = MediaUtils.formatDuration(activity.splitPosition, false);
                    String t2 = MediaUtils.formatDuration(activity.duration, false);
                    // The first part runs from 00:00:00 to splitPosition and the second from
                    // splitPosition to duration, so together they cover the whole video.
                    String m1 = String.format(Locale.ENGLISH, "-accurate_seek -i \"%s\" -ss 00:00:00 -to %s -codec copy \"%s\"", activity.videoPath, t1, output1.getPath());
                    String m2 = String.format(Locale.ENGLISH, "-accurate_seek -i \"%s\" -ss %s -to %s -codec copy \"%s\"", activity.videoPath, t1, t2, output2.getPath());
                    FFmpegSession session1 = FFmpegKit.execute(m1);
                    // The two commands run one after the other, and success needs both; if either
                    // fails, a single failure notice is posted.
                    FFmpegSession session2 = FFmpegKit.execute(m2);
                    if (ReturnCode.isSuccess(session1.returnCode) && ReturnCode.isSuccess(session2.returnCode)) {
                        activity.runOnUiThread(new BackgroundTaskRunnable(activity, 0));
                    } else {
                        activity.runOnUiThread(new NotifyRunnable(activity, 1));
                    }
                } else if (ordinal == 2) {
                    File input = new File(activity.videoPath);
                    File output1 = AppLog.createOutputFile(input.getName(), "cutted1");
                    File output2 = AppLog.createOutputFile(input.getName(), "cutted2");
                    String t3 = MediaUtils.formatDuration(activity.cutLeftStart, false);
                    String t4 = MediaUtils.formatDuration(activity.cutLeftEnd, false);
                    String t5 = MediaUtils.formatDuration(activity.cutRightStart, false);
                    String t6 = MediaUtils.formatDuration(activity.cutRightEnd, false);
                    // Each output keeps one range, cutLeftStart to cutLeftEnd and cutRightStart to
                    // cutRightEnd; unlike the trim branch, a cancelled session here is reported as
                    // a failure.
                    String m3 = String.format(Locale.ENGLISH, "-accurate_seek -i \"%s\" -ss %s -to %s -codec copy \"%s\"", activity.videoPath, t3, t4, output1.getPath());
                    String m4 = String.format(Locale.ENGLISH, "-accurate_seek -i \"%s\" -ss %s -to %s -codec copy \"%s\"", activity.videoPath, t5, t6, output2.getPath());
                    FFmpegSession session3 = FFmpegKit.execute(m3);
                    FFmpegSession session4 = FFmpegKit.execute(m4);
                    Runnable result;
                    if (ReturnCode.isSuccess(session3.returnCode) && ReturnCode.isSuccess(session4.returnCode)) {
                        result = new BackgroundTaskRunnable(activity, 0);
                    } else {
                        result = new NotifyRunnable(activity, 1);
                    }
                    activity.runOnUiThread(result);
                }
                // Runs after every mode, including an unmatched ordinal, whatever the FFmpeg
                // outcome.
                activity.hideProgress();
                return;
            }
            case 4: {
                Activity activity = (MergeVideoActivity) obj;
                activity.finish();
                return;
            }
        }
    }
}
