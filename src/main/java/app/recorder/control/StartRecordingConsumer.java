/*
 * Starts a recording when the countdown layer's timer fires, and does nothing without a media
 * projection. It builds the video config, plus an audio config when audio_preference is not 0,
 * using the microphone when it is 2. It names the output file after the current time, creates the
 * virtual display or resizes the existing one, and stores the size on the recorder. Finally it
 * starts a RecordHandler whose worker thread encodes to the file and reports to the recorder's
 * callback.
 */
package app.recorder.control;

import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.projection.MediaProjection;
import android.os.HandlerThread;

import com.common.lib.layer.data.ApplicationConfig;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import net.miterex.recorderx.service.MediaProjectionService;

import config.AudioConfig;
import config.VideoConfig;
import encoder.RecordHandler;
import encoder.RecordWorker;
import app.storage.AppLog;
import surface.SurfaceHost;

public final class StartRecordingConsumer implements Consumer<Long> {
    public final CountdownLayer layer;

    @Override
    public void accept(Long aLong) {
        MediaProjectionService service = (MediaProjectionService) layer.host;
        ScreenRecorder recorder = service.recordController;

        MediaProjectionService projectionService = (MediaProjectionService) recorder.host;
        MediaProjection mediaProjection = projectionService.projection;

        if (mediaProjection == null) {
            Objects.requireNonNull(recorder.log);
            return;
        }

        VideoConfig videoConfig = recorder.createVideoConfig();
        int audioPref = ApplicationConfig.getIntWithDefault("audio_preference", 0);
        AudioConfig audioConfig = null;
        if (audioPref != 0) {
            audioConfig = recorder.createAudioConfig(mediaProjection, audioPref == 2);
        }

        Date now = new Date();
        // The pattern uses 24-hour time, so two starts within the same second produce the same
        // name.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = df.format(now);
        File output = AppLog.createOutputFile(filename);
        recorder.outputPath = output.getPath();

        Objects.requireNonNull(recorder.log);
        // The display is kept across recordings; it is only resized when the new config's size
        // differs.
        if (recorder.virtualDisplay == null) {
            recorder.virtualDisplay = mediaProjection.createVirtualDisplay(
                    "virtual-display-record",
                    videoConfig.width,
                    videoConfig.height,
                    recorder.metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    null,
                    null,
                    null);
        } else {
            Point size = new Point();
            recorder.virtualDisplay.getDisplay().getSize(size);
            if (size.x != videoConfig.width || size.y != videoConfig.height) {
                recorder.virtualDisplay.resize(videoConfig.width, videoConfig.height, recorder.metrics.densityDpi);
            }
        }

        // The watermark renderer reads these when the encoder surface arrives.
        recorder.width = videoConfig.width;
        recorder.height = videoConfig.height;

        RecordHandler handler = new RecordHandler();
        recorder.encoder = handler;
        String path = recorder.outputPath;
        SurfaceHost callback = recorder.callback;
        if (handler.thread != null) {
            throw new IllegalStateException();
        }
        handler.thread = new HandlerThread("e");
        handler.thread.start();
        handler.worker = new RecordWorker(handler.thread.getLooper(), videoConfig, audioConfig, path, callback);
        handler.worker.sendEmptyMessage(0);
        // stop shortly before the configured maximum file size is reached
        long durationSeconds = videoConfig.maxSize * 8 / videoConfig.bitrate;
        // The seconds until maxSize at this bitrate: for example, 2147483648 * 8 / 4194304 = 4096,
        // so message 10 is posted after 4086 s. A limit under 10 s gives a negative delay, which
        // Handler treats as zero.
        handler.worker.sendEmptyMessageDelayed(10, (durationSeconds - 10L) * 1000L);
    }

    public StartRecordingConsumer(CountdownLayer layer) {
        this.layer = layer;
    }
}
