package dh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hw.videoprocessor.VideoProcessor;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.Callable;

import app.events.VideoCompressEvent;

/**
 * One compression started from the video album (VideoCompressService): re-encodes the input at the
 * given size and bitrate (-1 keeps the source's) and posts its progress under {@code showId}, so the
 * album shows it. Returns the output path.
 */
public final class CompressJob implements Callable<String> {
    public final Context context;
    public final String inputPath;
    public final int width;
    public final int height;
    public final int bitrate;
    public final int quality;
    public final String outputPath;
    public final long showId;

    public CompressJob(Context context, String inputPath, int width, int height, int bitrate, int quality,
            String outputPath, long showId) {
        this.context = context;
        this.inputPath = inputPath;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.quality = quality;
        this.outputPath = outputPath;
        this.showId = showId;
    }

    @Override
    public String call() throws Exception {
        VideoProcessor.Processor processor = new VideoProcessor.Processor(context);
        processor.input(new VideoProcessor.MediaSource(inputPath));
        processor.output(outputPath);
        if (width > 0 && height > 0) {
            processor.outWidth(width);
            processor.outHeight(height);
        }
        if (bitrate > 0) {
            processor.bitrate(bitrate);
        }
        // The album updates its rows from the event, so it is posted on the main thread.
        processor.progressListener(progress -> new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault()
                .post(new VideoCompressEvent(String.valueOf(showId), outputPath, progress))));
        processor.process();
        return outputPath;
    }
}
