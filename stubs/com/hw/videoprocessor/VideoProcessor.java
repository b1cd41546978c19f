/*
 * Replaces the VideoProcessor library (com.hw.videoprocessor), a MediaCodec video compressor that no
 * registry serves. Working replacement of the part of its API this app calls: the compression runs in the
 * system's ffmpeg program (Debian's ffmpeg package) at the requested size and bitrate, and reports its
 * progress from ffmpeg's output.
 */
package com.hw.videoprocessor;

import android.content.Context;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Re-encodes videos. */
public final class VideoProcessor {
    private static final Pattern TIME = Pattern.compile("(Duration: |time=)(\\d+):(\\d\\d):(\\d\\d(\\.\\d+)?)");

    private VideoProcessor() {
    }

    /** A video file to read. */
    public static class MediaSource {
        public final String inputPath;

        public MediaSource(String inputPath) {
            this.inputPath = inputPath;
        }
    }

    /** The settings of one run; a size or bitrate left unset keeps the source's. */
    public static class Processor {
        private final Context context;
        private MediaSource input;
        private String output;
        private Integer outWidth;
        private Integer outHeight;
        private Integer bitrate;
        private VideoProgressListener listener;
        private boolean dropAudio;

        public Processor(Context context) {
            this.context = context;
        }

        public Processor input(MediaSource input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor outWidth(int outWidth) {
            this.outWidth = outWidth;
            return this;
        }

        public Processor outHeight(int outHeight) {
            this.outHeight = outHeight;
            return this;
        }

        public Processor bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        /** Leaves the audio out of the output. */
        public Processor dropAudio(boolean dropAudio) {
            this.dropAudio = dropAudio;
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Writes the output (replacing an existing file); throws when ffmpeg fails. */
        public void process() throws Exception {
            List<String> argv = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner", "-y",
                    "-i", input.inputPath));
            if (outWidth != null && outHeight != null && outWidth > 0 && outHeight > 0) {
                // libx264 takes even sizes only
                argv.addAll(Arrays.asList("-vf", "scale=" + (outWidth & ~1) + ":" + (outHeight & ~1)));
            }
            if (bitrate != null && bitrate > 0) {
                argv.addAll(Arrays.asList("-b:v", String.valueOf(bitrate)));
            }
            if (dropAudio) {
                argv.add("-an");
            }
            argv.addAll(Arrays.asList("-pix_fmt", "yuv420p", output));
            Process process = new ProcessBuilder(argv).redirectErrorStream(true).start();
            double duration = 0;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(),
                    StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    Matcher m = TIME.matcher(line);
                    if (!m.find()) {
                        continue;
                    }
                    double seconds = Integer.parseInt(m.group(2)) * 3600 + Integer.parseInt(m.group(3)) * 60
                            + Double.parseDouble(m.group(4));
                    if (m.group(1).startsWith("D")) {
                        duration = seconds;
                    } else if (listener != null && duration > 0) {
                        listener.onProgress((float) Math.min(1, seconds / duration));
                    }
                }
            }
            int code = process.waitFor();
            if (code != 0) {
                throw new IOException("ffmpeg exited with " + code + " for " + input.inputPath);
            }
            if (listener != null) {
                listener.onProgress(1f);
            }
        }
    }
}
