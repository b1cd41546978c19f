package com.arthenica.ffmpegkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** The FFmpeg replacement splits commands as FFmpegKit does and reports failure and cancel by return code. */
public class FFmpegKitReplacementTest {

    @Test
    public void quotesGroupArgumentsAndAreRemoved() {
        assertArrayEquals(new String[]{"-i", "a.mp4", "-filter_complex", "[0:v][1:v]concat=n=2:v=1:a=0[outv]",
                "-map", "[outv]", "it's", "out.mp4"},
                FFmpegKitConfig.parseArguments("-i a.mp4  -filter_complex \"[0:v][1:v]concat=n=2:v=1:a=0[outv]\" "
                        + "-map '[outv]' \"it's\" out.mp4 "));
    }

    @Test
    public void aFailedRunIsNoSuccessAndAnInterruptedRunIsACancel() throws Exception {
        ReturnCode failed = FFmpegKit.execute("-i /nonexistent/input.mp4 -f null -").returnCode;
        assertFalse(ReturnCode.isSuccess(failed));
        assertFalse(ReturnCode.isCancel(failed));

        AtomicReference<ReturnCode> code = new AtomicReference<>();
        Thread run = new Thread(() -> code.set(FFmpegKit.execute("-re -f lavfi -i testsrc -t 60 -f null -").returnCode));
        run.start();
        Thread.sleep(500);
        run.interrupt();
        run.join(10000);
        assertEquals(ReturnCode.CANCEL, code.get().getValue());
    }
}
