package app.recorder.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import app.storage.AppLog;
import com.common.lib.layer.data.ApplicationConfig;
import config.VideoConfig;
import encoder.RecordHandler;
import encoder.RecordWorker;

import java.io.File;
import java.time.Duration;

import net.miterex.recorderx.service.MediaProjectionService;
import net.miterex.recorderx.service.RecorderRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSystemClock;

/** Recording started through the service: the settings, the file's name and the size limit. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordingTest {
    private MediaProjectionService service;

    @Before
    public void setUp() {
        addEncoder("test.avc", MediaFormat.createVideoFormat(RecordWorker.VIDEO_MIME, 720, 1280),
                new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface});
        addEncoder("test.aac", MediaFormat.createAudioFormat(RecordWorker.AUDIO_MIME, 44100, 1), null);
        service = Robolectric.buildService(MediaProjectionService.class).create().get();
    }

    private static void addEncoder(String name, MediaFormat format, int[] colorFormats) {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name)
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setIsEncoder(true)
                        .setColorFormats(colorFormats)
                        .build())
                .build());
    }

    @Test
    public void theVideoFollowsTheRecordingSettings() {
        // The host's screen is 320 x 470 px: 720 wide in portrait is 1057 (made even) high.
        ApplicationConfig.putInt("resolution", 1);
        ApplicationConfig.putInt("framerate", 1);
        ApplicationConfig.putInt("bitrate", 3);
        ApplicationConfig.putInt("orientation", 2);
        ApplicationConfig.putBoolean("high_definition_temporary_permission", true);

        VideoConfig once = service.recordController.createVideoConfig();
        assertEquals(1586, once.width);
        assertEquals(1080, once.height);
        VideoConfig config = service.recordController.createVideoConfig();
        assertEquals(1056, config.width);
        assertEquals(720, config.height);
        assertEquals(60, config.frameRate);
        assertEquals(4 * 1024 * 1024, config.bitrate);
        assertEquals("test.avc", config.codecName);
        assertEquals((long) (ApplicationConfig.getMaxFileSize() * 1024 * 1024 * 1024), config.maxSize);

        ApplicationConfig.putInt("orientation", 1);
        config = service.recordController.createVideoConfig();
        assertEquals(720, config.width);
        assertEquals(1056, config.height);
    }

    @Test
    public void aRecordingIsNamedByItsStartTimeAndEndsAtTheSizeLimit() throws Exception {
        ApplicationConfig.putInt("count_down", 0);
        ApplicationConfig.putInt("audio_preference", 2);
        ApplicationConfig.putInt("bitrate", 4);
        // 2 MB/s for 15 s fills 3932160 bytes (15/4096 GB); the stop comes 10 s before: after 5 s.
        ApplicationConfig.prefs.putFloat("segment_size", 15f / 4096f);

        service.onStartCommand(startIntent(), 0, 1);
        ScreenRecorder recorder = service.recordController;
        RecordHandler handler = waitFor(recorder);
        RecordWorker worker = handler.worker;
        assertTrue(recorder.outputPath.matches(
                new File(AppLog.getVideosDir(), "\\d{8}_\\d{6}\\.mp4").getPath()));

        ShadowSystemClock.advanceBy(Duration.ofMillis(4900));
        Thread.sleep(300);
        assertTrue(worker.encoding.get());
        assertNotNull(recorder.encoder);

        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        handler.thread.join(5000);
        assertFalse(worker.encoding.get());
        assertNull(recorder.encoder);
        assertTrue(new File(recorder.outputPath).length() > 0);
    }

    /** What the screen capture consent hands back: a projection that the host allows. */
    private Intent startIntent() {
        Intent intent = RecorderRun.consent().setClass(service, MediaProjectionService.class);
        intent.setAction("net.miterex.recorderx.ACTION_START_RECORD");
        intent.putExtra("net.miterex.recorderx.EXTRA_RESULT_CODE", Activity.RESULT_OK);
        return intent;
    }

    /** The countdown starts the recording after 500 ms on Rx's own clock. */
    private static RecordHandler waitFor(ScreenRecorder recorder) throws InterruptedException {
        for (int i = 0; i < 100 && (recorder.encoder == null || recorder.encoder.worker == null
                || !recorder.encoder.worker.encoding.get()); i++) {
            Thread.sleep(50);
        }
        assertNotNull(recorder.encoder);
        return recorder.encoder;
    }
}
