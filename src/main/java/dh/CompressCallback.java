/*
 * Receives the outcome of one compression Single. The subscription is handed to the service's
 * compressHolder. Success records the saved path. Either outcome posts a ResultEvent and shows a
 * toast, so listeners refresh in both cases.
 */
package dh;

import java.io.File;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import app.events.ResultEvent;
import app.storage.AppLog;
import net.miterex.recorderx.R;
import net.miterex.recorderx.service.VideoCompressService;
import toast.ToastHelper;

/**
 * Ends one album compression on the main thread: the new file is announced and the album reloads;
 * a failed run leaves no partial file.
 */
public final class CompressCallback implements SingleObserver<String> {
    public final VideoCompressService service;
    public final long showId;
    public final String inputPath;
    public final String outputPath;
    public final String tag;

    public CompressCallback(VideoCompressService service, long showId, String inputPath, String outputPath,
            String tag) {
        this.service = service;
        this.showId = showId;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The subscription is kept in the service's compressHolder, where the service can reach
        // the job while it runs.
        service.compressHolder.add(d);
    }

    @Override
    public void onSuccess(String path) {
        AppLog.onFileSaved(path);
        EventBus.getDefault().post(new ResultEvent());
        ToastHelper.showSuccess(service, R.string.ph).show();
    }

    @Override
    public void onError(Throwable e) {
        service.logger.error("compress " + inputPath + " failed", e);
        // Removes whatever the failed run wrote; delete just returns false if no file was created.
        new File(outputPath).delete();
        EventBus.getDefault().post(new ResultEvent());
        ToastHelper.showError(service, R.string.fc).show();
    }
}
