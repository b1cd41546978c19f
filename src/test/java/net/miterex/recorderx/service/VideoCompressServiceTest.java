package net.miterex.recorderx.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.events.ResultEvent;
import app.events.VideoCompressEvent;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.MediaInformationJsonParser;
import com.arthenica.ffmpegkit.MediaInformationSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.StreamInformation;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An album compression re-encodes the video through ffmpeg, reports its progress and announces the result. */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressServiceTest {
    private final List<VideoCompressEvent> progress = new CopyOnWriteArrayList<>();
    private final List<ResultEvent> results = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onProgress(VideoCompressEvent event) {
        progress.add(event);
    }

    @Subscribe
    public void onResult(ResultEvent event) {
        results.add(event);
    }

    @Test
    public void compressesToTheAskedSizeOrKeepsTheSourceSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File input = new File(context.getCacheDir(), "source.mp4");
        assertTrue(ReturnCode.isSuccess(FFmpegKit.execute("-f lavfi -i testsrc=size=320x240:rate=25 -t 1 -pix_fmt yuv420p "
                + input.getPath()).returnCode));
        File smaller = new File(context.getCacheDir(), "source_compressed.mp4");
        File same = new File(context.getCacheDir(), "source_same.mp4");
        EventBus.getDefault().register(this);
        try {
            compress(input, smaller, 160, 120);
            assertEquals("160x120", size(smaller));
            assertEquals(smaller.getPath(), progress.get(progress.size() - 1).filePath);
            assertEquals(1f, progress.get(progress.size() - 1).progress, 0f);
            compress(input, same, -1, -1);
            assertEquals("320x240", size(same));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    private void compress(File input, File output, int width, int height) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCompressService.class)
                .setAction("net.miterex.recorderx.ACTION_VIDEO_COMPRESS")
                .putExtra("net.miterex.recorderx.EXTRA_INPUT_VIDEO_PATH", input.getPath())
                .putExtra("net.miterex.recorderx.EXTRA_OUTPUT_VIDEO_PATH", output.getPath());
        if (width > 0) {
            intent.putExtra("EXTRA_VIDEO_WIDTH", width).putExtra("EXTRA_VIDEO_HEIGHT", height)
                    .putExtra("EXTRA_VIDEO_BITRATE", 100000);
        }
        int announced = results.size();
        Robolectric.buildService(VideoCompressService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 600 && results.size() == announced; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(announced + 1, results.size());
    }

    private static String size(File video) throws Exception {
        MediaInformationSession session = new MediaInformationSession(new String[]{"-v", "error",
                "-print_format", "json", "-show_streams", "-i", video.getPath()});
        assertEquals(0, FFmpegKitConfig.nativeFFprobeExecute(session.sessionId, session.arguments));
        StringBuilder json = new StringBuilder();
        for (Log line : session.getLogs()) {
            if (line.level == 1) {
                json.append(line.message);
            }
        }
        StreamInformation stream = MediaInformationJsonParser.parse(json.toString()).streams.get(0);
        return stream.getNumber("width") + "x" + stream.getNumber("height");
    }
}
