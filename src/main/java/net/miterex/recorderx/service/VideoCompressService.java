/*
 * Compresses videos on request. Each ACTION_VIDEO_COMPRESS start intent becomes a CompressJob
 * built from its extras, which runs on an RxJava io thread and delivers its outcome to a
 * CompressCallback on the main thread. Other actions are ignored, and binding is refused because
 * onBind returns null.
 */
package net.miterex.recorderx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import dh.CompressCallback;
import dh.CompressJob;

import io.reactivex.rxjava3.core.Single;

import org.apache.log4j.Logger;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class VideoCompressService extends Service {
    public final Logger logger = Logger.getLogger(VideoCompressService.class);

    public final CompositeDisposable compressHolder = new CompositeDisposable();

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (action != null && "net.miterex.recorderx.ACTION_VIDEO_COMPRESS".equals(action)) {
            final String inputFile = intent.getStringExtra("net.miterex.recorderx.EXTRA_INPUT_VIDEO_PATH");
            final String outputFile = intent.getStringExtra("net.miterex.recorderx.EXTRA_OUTPUT_VIDEO_PATH");
            final String targetTag = intent.getStringExtra("net.miterex.recorderx.EXTRA_OUTPUT_VIDEO_TAG");
            // Missing extras fall back to quality 3 and to -1 for width, height and bitrate, and
            // these values are passed to CompressJob unchanged.
            final int quality = intent.getIntExtra("EXTRA_QUALITY", 3);
            final int videoWidth = intent.getIntExtra("EXTRA_VIDEO_WIDTH", -1);
            final int videoHeight = intent.getIntExtra("EXTRA_VIDEO_HEIGHT", -1);
            final int videoBitrate = intent.getIntExtra("EXTRA_VIDEO_BITRATE", -1);
            // The same timestamp goes to both the job and the callback, which ties the two
            // together for this request.
            final long showId = System.currentTimeMillis();

            CompressJob compressJob = new CompressJob(this, inputFile, videoWidth, videoHeight, videoBitrate, quality, outputFile, showId);
            // fromCallable runs the job's call() when subscribed. subscribeOn moves that work to
            // the io pool, and observeOn delivers the result or the error on the main thread.
            Single.fromCallable(compressJob).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompressCallback(this, showId, inputFile, outputFile, targetTag));
        }
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        if (!compressHolder.isDisposed()) compressHolder.dispose();
        super.onDestroy();
    }

}
