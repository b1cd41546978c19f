/*
 * Replaces com.arthenica:ffmpeg-kit (FFmpegKit), which no registry serves and whose native code is Android-only.
 * Working replacement of the part of its API this app calls: each command runs synchronously in the
 * system's ffmpeg program (Debian's ffmpeg package), split into arguments as FFmpegKit splits them.
 */
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs FFmpeg commands. */
public final class FFmpegKit {

    private FFmpegKit() {
    }

    /**
     * Runs {@code command} (arguments split by spaces, quotes group and are removed) in ffmpeg and waits
     * for it; the session's return code is 0 on success and 255 when the run was cancelled.
     */
    public static FFmpegSession execute(String command) {
        return executeWithArguments(FFmpegKitConfig.parseArguments(command));
    }

    /** Runs the given arguments, each passed to ffmpeg as it stands, and waits as execute does. */
    public static FFmpegSession executeWithArguments(String[] arguments) {
        List<String> argv = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner"));
        argv.addAll(Arrays.asList(arguments));
        FFmpegSession session = new FFmpegSession();
        session.returnCode = new ReturnCode(FFmpegKitConfig.run(argv, null));
        return session;
    }
}
