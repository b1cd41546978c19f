/*
 * Replaces com.arthenica:ffmpeg-kit (FFmpegKit), which no registry serves and whose native code is Android-only.
 * Working replacement of the part of its API this app calls: argument splitting, and the ffprobe entry
 * point, which runs the system's ffprobe program (Debian's ffmpeg package) and feeds its output into the
 * session's logs.
 */
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/** Splits commands and runs the ffmpeg and ffprobe programs. */
public final class FFmpegKitConfig {
    /** Sessions created and not yet run, by id. */
    static final Map<Long, MediaInformationSession> sessions = new ConcurrentHashMap<>();

    private FFmpegKitConfig() {
    }

    /**
     * Runs ffprobe with {@code arguments} and waits for it. Its standard output goes into the logs of
     * the session {@code sessionId} at level 1, line by line; its error output at level 16.
     */
    public static int nativeFFprobeExecute(long sessionId, String[] arguments) {
        MediaInformationSession session = sessions.remove(sessionId);
        List<String> argv = new ArrayList<>();
        argv.add("ffprobe");
        argv.addAll(Arrays.asList(arguments));
        return run(argv, session == null ? null : line -> session.addLog(1, line), session);
    }

    /** The arguments joined with spaces. */
    public static String argumentsToString(String[] arguments) {
        return arguments == null ? "null" : String.join(" ", arguments);
    }

    /**
     * Splits a command at spaces; single or double quotes group text with spaces into one argument and
     * are removed (a quote after a backslash is kept as it is).
     */
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inSingle = false;
        boolean inDouble = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            boolean escaped = i > 0 && command.charAt(i - 1) == '\\';
            if (c == ' ' && !inSingle && !inDouble) {
                if (current.length() > 0) {
                    arguments.add(current.toString());
                    current.setLength(0);
                }
            } else if (c == '\'' && !escaped && !inDouble) {
                inSingle = !inSingle;
            } else if (c == '"' && !escaped && !inSingle) {
                inDouble = !inDouble;
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }

    static int run(List<String> argv, Consumer<String> output) {
        return run(argv, output, null);
    }

    /**
     * Runs {@code argv} and waits for it; each standard output line goes to {@code output} (with ffmpeg
     * the error output too). Returns the exit code, 255 (cancel) when the waiting thread is interrupted,
     * which also ends the process.
     */
    private static int run(List<String> argv, Consumer<String> output, MediaInformationSession probe) {
        Process process;
        try {
            ProcessBuilder builder = new ProcessBuilder(argv);
            if (probe == null) {
                builder.redirectErrorStream(true);
            }
            process = builder.start();
        } catch (IOException e) {
            return 1;
        }
        List<Thread> readers = new ArrayList<>();
        readers.add(new Thread(() -> forEachLine(new BufferedReader(new InputStreamReader(
                process.getInputStream(), StandardCharsets.UTF_8)), output)));
        if (probe != null) {
            readers.add(new Thread(() -> forEachLine(new BufferedReader(new InputStreamReader(
                    process.getErrorStream(), StandardCharsets.UTF_8)), line -> probe.addLog(16, line))));
        }
        readers.forEach(Thread::start);
        try {
            int code = process.waitFor();
            for (Thread reader : readers) {
                reader.join();
            }
            return code;
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
            return ReturnCode.CANCEL;
        }
    }

    private static void forEachLine(BufferedReader reader, Consumer<String> consumer) {
        try (BufferedReader in = reader) {
            String line;
            while ((line = in.readLine()) != null) {
                if (consumer != null) {
                    consumer.accept(line);
                }
            }
        } catch (IOException ignored) {
            // the process has ended
        }
    }
}
