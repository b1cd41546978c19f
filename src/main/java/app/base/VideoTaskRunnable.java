package app.base;

import android.app.Activity;

import app.actions.BackgroundTaskRunnable;
import app.callbacks.CallbackRunnable;
import app.ffmpeg.CommandSession;
import app.ffmpeg.ReturnCodes;
import app.io.IoUtils;
import app.notify.NotifyRunnable;
import app.pool.EntryPool;
import app.pool.PoolEntry;
import app.recorder.MediaUtils;
import app.storage.AppLog;
import app.tasks.TaskHolder;
import app.tasks.TaskRunnable;
import screen.ScreenUtil;

import java.io.File;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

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
                    activity.progressHud = null;
                    return;
                }
                return;
            }
            case 2: {
                ((TaskHolder) obj).task.start();
                return;
            }
            case 3: {
                CutVideoActivity activity = (CutVideoActivity) obj;
                int ordinal = activity.binding.rangeView.getMode().ordinal();
                if (ordinal == 0) {
                    File output = AppLog.createOutputFile(new File(activity.videoPath).getName(), "trimmed");
                    String t = MediaUtils.formatDuration(activity.trimStart, false);
                    String m = MediaUtils.formatDuration(activity.trimEnd, false);
                    CommandSession session = ScreenUtil.executeFfmpeg(String.format(Locale.ENGLISH, "-accurate_seek -i %s -ss %s -to %s -codec copy %s", new Object[]{activity.videoPath, t, m, output.getPath()}));
                    if (ReturnCodes.isSuccess(session.returnCode)) {
                        activity.runOnUiThread(new androidx.emoji2.text.o_2(activity, 1));
                    } else if (!ReturnCodes.isCancelled(session.returnCode)) {
                        activity.runOnUiThread(new NotifyRunnable(activity, 1));
                    }
                } else if (ordinal == 1) {
                    File input = new File(activity.videoPath);
                    File output1 = AppLog.createOutputFile(input.getName(), "splitted1");
                    File output2 = AppLog.createOutputFile(input.getName(), "splitted2");
                    String t1 = MediaUtils.formatDuration(activity.splitPoint, false);
                    String t2 = MediaUtils.formatDuration(activity.duration, false);
                    String m1 = String.format(Locale.ENGLISH, "-accurate_seek -i %s -ss 00:00:00 -to %s -codec copy %s", new Object[]{activity.videoPath, t1, output1.getPath()});
                    String m2 = String.format(Locale.ENGLISH, "-accurate_seek -i %s -ss %s -to %s -codec copy %s", new Object[]{activity.videoPath, t1, t2, output2.getPath()});
                    CommandSession session1 = ScreenUtil.executeFfmpeg(m1);
                    CommandSession session2 = ScreenUtil.executeFfmpeg(m2);
                    if (ReturnCodes.isSuccess(session1.returnCode) && ReturnCodes.isSuccess(session2.returnCode)) {
                        activity.runOnUiThread(new TaskRunnable(activity, 1));
                    } else {
                        activity.runOnUiThread(new CallbackRunnable(activity, 2));
                    }
                } else if (ordinal == 2) {
                    File input = new File(activity.videoPath);
                    File output1 = AppLog.createOutputFile(input.getName(), "cutted1");
                    File output2 = AppLog.createOutputFile(input.getName(), "cutted2");
                    String t3 = MediaUtils.formatDuration(activity.cutFirstStart, false);
                    String t4 = MediaUtils.formatDuration(activity.cutFirstEnd, false);
                    String t5 = MediaUtils.formatDuration(activity.cutSecondStart, false);
                    String t6 = MediaUtils.formatDuration(activity.cutSecondEnd, false);
                    String m3 = String.format(Locale.ENGLISH, "-accurate_seek -i %s -ss %s -to %s -codec copy %s", new Object[]{activity.videoPath, t3, t4, output1.getPath()});
                    String m4 = String.format(Locale.ENGLISH, "-accurate_seek -i %s -ss %s -to %s -codec copy %s", new Object[]{activity.videoPath, t5, t6, output2.getPath()});
                    CommandSession session3 = ScreenUtil.executeFfmpeg(m3);
                    CommandSession session4 = ScreenUtil.executeFfmpeg(m4);
                    Runnable result;
                    if (ReturnCodes.isSuccess(session3.returnCode) && ReturnCodes.isSuccess(session4.returnCode)) {
                        result = new BackgroundTaskRunnable(activity, 0);
                    } else {
                        result = new androidx.emoji2.text.p_2(activity, 2);
                    }
                    activity.runOnUiThread(result);
                }
                activity.onTaskFinished();
                return;
            }
            case 4: {
                Activity activity = (MergeVideoActivity) obj;
                activity.finish();
                return;
            }
            default: {
                EntryPool pool = (EntryPool) obj;
                ThreadPoolExecutor executor = EntryPool.executor;
                Objects.requireNonNull(pool);
                // Evicts the longest idle entry or waits until one may be due; stops when nothing is left
                while (true) {
                    long nanoTime = System.nanoTime();
                    long waitNanos;
                    PoolEntry longestIdle = null;
                    boolean evict = false;
                    synchronized (pool) {
                        long longestIdleNanos = Long.MIN_VALUE;
                        int idleCount = 0;
                        int inUseCount = 0;
                        for (PoolEntry entry : pool.entries) {
                            if (pool.pruneAndCount(entry, nanoTime) > 0) {
                                inUseCount++;
                                continue;
                            }
                            idleCount++;
                            long idleNanos = nanoTime - entry.idleSince;
                            if (idleNanos > longestIdleNanos) {
                                longestIdle = entry;
                                longestIdleNanos = idleNanos;
                            }
                        }
                        waitNanos = pool.keepAliveNanos;
                        if (longestIdleNanos >= waitNanos || idleCount > pool.maxIdleCount) {
                            pool.entries.remove(longestIdle);
                            evict = true;
                        } else if (idleCount > 0) {
                            waitNanos -= longestIdleNanos;
                        } else if (inUseCount == 0) {
                            pool.cleanupRunning = false;
                            waitNanos = -1L;
                        }
                    }
                    if (evict) {
                        IoUtils.closeQuietly(longestIdle.resource);
                        waitNanos = 0L;
                    }
                    if (waitNanos == -1L) {
                        return;
                    }
                    if (waitNanos > 0L) {
                        synchronized (pool) {
                            try {
                                long millis = waitNanos / 1000000L;
                                pool.wait(millis, (int) (waitNanos - (1000000L * millis)));
                            } catch (InterruptedException unused) {
                            }
                        }
                    }
                }
            }
        }
    }
}
