package app.actions;

import android.os.SystemClock;

import com.hw.videoprocessor.util.VideoProgressListener;

import app.storage.AppLog;

/** Logs the progress of one video compression and the time it has taken since {@code startMs}. */
public final class CompressProgressLogger implements VideoProgressListener {
    public final long startMs;

    public CompressProgressLogger(long startMs) {
        this.startMs = startMs;
    }

    @Override
    public void onProgress(float progress) {
        AppLog.logger.info("compress progress " + progress + ", " + (SystemClock.elapsedRealtime() - startMs) + " ms");
    }
}
