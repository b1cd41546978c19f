package encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

import config.AudioConfig;
import config.VideoConfig;
import surface.SurfaceHost;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSystemClock;

/** The recording worker on the host's codec, muxer and microphone shadows. */
@RunWith(RobolectricTestRunner.class)
public class RecordWorkerTest {
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private volatile long lastTickUs;
    private File output;
    private HandlerThread thread;

    private final SurfaceHost host = new SurfaceHost() {
        @Override
        public void onSurfaceReady(Surface surface) {
            events.add("surface");
        }

        @Override
        public void onTick(long presentationUs) {
            lastTickUs = presentationUs;
            events.add("tick");
        }

        @Override
        public void onStop() {
            events.add("started");
        }

        @Override
        public void onPause() {
            events.add("paused");
        }

        @Override
        public void onResume() {
            events.add("resumed");
        }

        @Override
        public void onFinish(boolean failed) {
            events.add(failed ? "failed" : "finished");
        }
    };

    @Before
    public void setUp() {
        addEncoder("test.avc", MediaFormat.createVideoFormat(RecordWorker.VIDEO_MIME, 720, 1280),
                new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface});
        addEncoder("test.aac", MediaFormat.createAudioFormat(RecordWorker.AUDIO_MIME, 44100, 1), null);
        output = new File(RuntimeEnvironment.getApplication().getFilesDir(), "20250101_120000.mp4");
        thread = new HandlerThread("e");
        thread.start();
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

    private RecordWorker startWorker() throws InterruptedException {
        RecordWorker worker = new RecordWorker(thread.getLooper(),
                new VideoConfig(720, 1280, 8 * 1024 * 1024, 30, "test.avc", 1L << 30),
                new AudioConfig("test.aac", null, true), output.getPath(), host);
        worker.sendEmptyMessage(RecordWorker.MSG_START);
        assertEquals("surface", next());
        assertEquals("started", next());
        assertEquals("tick", next());
        return worker;
    }

    /** The next event; the host's clock moves on meanwhile, so the worker's drain keeps running. */
    private String next() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            String event = events.poll(10, TimeUnit.MILLISECONDS);
            if (event != null) {
                return event;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(RecordWorker.DRAIN_INTERVAL_MS));
        }
        return "nothing";
    }

    /** Skips the ticks and returns the next other event. */
    private String nextState() throws InterruptedException {
        String event;
        do {
            event = next();
        } while (event.equals("tick"));
        return event;
    }

    @Test
    public void recordsTheSoundIntoTheFileLeavingPausesOutUntilStopped() throws Exception {
        RecordWorker worker = startWorker();
        assertTrue(worker.encoding.get());

        worker.sendEmptyMessage(RecordWorker.MSG_PAUSE);
        assertEquals("paused", nextState());
        long pausedAtUs = lastTickUs;
        Thread.sleep(800);
        events.clear();
        worker.sendEmptyMessage(RecordWorker.MSG_RESUME);
        assertEquals("resumed", nextState());
        assertEquals("tick", next());
        // The 0.8 s of pause is not in the timestamps.
        assertTrue(lastTickUs - pausedAtUs < 400_000);

        worker.stopEncoding(false);
        assertEquals("finished", nextState());
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertFalse(worker.encoding.get());
        assertTrue(output.length() > 0);
    }

    @Test
    public void theSizeLimitMessageClosesTheFile() throws Exception {
        RecordWorker worker = startWorker();
        worker.sendEmptyMessage(RecordWorker.MSG_SIZE_LIMIT);
        assertEquals("finished", nextState());
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertTrue(output.length() > 0);
    }
}
