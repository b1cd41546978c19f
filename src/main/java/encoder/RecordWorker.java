package encoder;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import config.AudioConfig;
import config.VideoConfig;
import surface.SurfaceHost;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
 * Records the screen into an MP4 file on its own looper: an H.264 encoder fed through its input
 * surface, an optional AAC encoder fed by an AudioRecord, and a MediaMuxer. Messages: 0 starts,
 * 1 stops (arg1 = 1 when it failed), 3 pauses, 4 resumes, 10 stops at the size limit; 2 drains the
 * encoders again and again while recording. Paused time is left out of the file's timestamps.
 */
public final class RecordWorker extends Handler {
    public static final int MSG_START = 0;
    public static final int MSG_STOP = 1;
    public static final int MSG_DRAIN = 2;
    public static final int MSG_PAUSE = 3;
    public static final int MSG_RESUME = 4;
    public static final int MSG_SIZE_LIMIT = 10;

    public static final String VIDEO_MIME = "video/avc";
    public static final String AUDIO_MIME = "audio/mp4a-latm";
    static final int I_FRAME_INTERVAL = 1;
    static final int SAMPLE_RATE = 44100;
    static final int AUDIO_BITRATE = 64000;
    /** Bytes read from the microphone per drain: about 23 ms of 16-bit mono sound. */
    static final int AUDIO_CHUNK = 2048;
    static final long DRAIN_INTERVAL_MS = 10;

    private static final Logger log = Logger.getLogger(RecordWorker.class);

    /** Set once a stop was asked for; a worker that is asked before it started never records. */
    public final AtomicBoolean quitRequested = new AtomicBoolean(false);
    /** True from the start message until the file is closed. */
    public final AtomicBoolean encoding = new AtomicBoolean(false);

    private final VideoConfig video;
    private final AudioConfig audio;
    private final String path;
    private final SurfaceHost host;

    private MediaCodec videoEncoder;
    private MediaCodec audioEncoder;
    private AudioRecord audioRecord;
    private MediaMuxer muxer;
    private Surface inputSurface;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private boolean muxerStarted;
    private boolean paused;
    private long pauseStartUs;
    private long pausedUs;
    private long lastVideoUs = -1;
    private long lastAudioUs = -1;
    private final byte[] audioChunk = new byte[AUDIO_CHUNK];
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    /** {@code audio} is null for a recording without sound. */
    public RecordWorker(Looper looper, VideoConfig video, AudioConfig audio, String path, SurfaceHost host) {
        super(looper);
        this.video = video;
        this.audio = audio;
        this.path = path;
        this.host = host;
    }

    /** Ends the worker's thread; used while it is not recording. */
    public void quit() {
        getLooper().quit();
    }

    /** Closes the file and ends the thread, ahead of the messages already waiting. */
    public void stopEncoding(boolean failed) {
        sendMessageAtFrontOfQueue(obtainMessage(MSG_STOP, failed ? 1 : 0, 0));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                start();
                break;
            case MSG_DRAIN:
                if (encoding.get()) {
                    drain();
                }
                break;
            case MSG_PAUSE:
                if (encoding.get() && !paused) {
                    paused = true;
                    pauseStartUs = nowUs();
                    if (audioRecord != null) {
                        audioRecord.stop();
                    }
                    host.onPause();
                }
                break;
            case MSG_RESUME:
                if (encoding.get() && paused) {
                    paused = false;
                    pausedUs += nowUs() - pauseStartUs;
                    if (audioRecord != null) {
                        audioRecord.startRecording();
                    }
                    host.onResume();
                }
                break;
            case MSG_STOP:
                finish(msg.arg1 == 1);
                break;
            case MSG_SIZE_LIMIT:
                finish(false);
                break;
            default:
                break;
        }
    }

    private void start() {
        if (encoding.getAndSet(true)) {
            return;
        }
        try {
            MediaFormat videoFormat = MediaFormat.createVideoFormat(VIDEO_MIME, video.width, video.height);
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, video.bitrate);
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, video.frameRate);
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            videoEncoder = MediaCodec.createByCodecName(video.codecName);
            videoEncoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = videoEncoder.createInputSurface();
            videoEncoder.start();
            if (audio != null) {
                startAudio();
            }
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException | RuntimeException e) {
            log.error("cannot start recording " + path, e);
            finish(true);
            return;
        }
        host.onSurfaceReady(inputSurface);
        host.onStop();
        if (quitRequested.get()) {
            finish(false);
            return;
        }
        sendEmptyMessage(MSG_DRAIN);
    }

    private void startAudio() throws IOException {
        MediaFormat audioFormat = MediaFormat.createAudioFormat(AUDIO_MIME, SAMPLE_RATE, 1);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BITRATE);
        audioEncoder = MediaCodec.createByCodecName(audio.codecName);
        audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        audioEncoder.start();

        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), AUDIO_CHUNK) * 2;
        if (audio.microphone || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } else {
            // The sound other apps play, which only a projection may capture.
            AudioPlaybackCaptureConfiguration capture =
                    new AudioPlaybackCaptureConfiguration.Builder(audio.projection)
                            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                            .addMatchingUsage(AudioAttributes.USAGE_GAME)
                            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                            .build();
            audioRecord = new AudioRecord.Builder()
                    .setAudioFormat(new AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(SAMPLE_RATE)
                            .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                            .build())
                    .setBufferSizeInBytes(bufferSize)
                    .setAudioPlaybackCaptureConfig(capture)
                    .build();
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IllegalStateException("AudioRecord not initialized");
        }
        audioRecord.startRecording();
    }

    private void drain() {
        try {
            drainEncoder(videoEncoder, true);
            if (audioEncoder != null) {
                feedAudio();
                drainEncoder(audioEncoder, false);
            }
        } catch (RuntimeException e) {
            log.error("recording broke off " + path, e);
            finish(true);
            return;
        }
        sendEmptyMessageDelayed(MSG_DRAIN, DRAIN_INTERVAL_MS);
    }

    /** Hands the next chunk of sound to the audio encoder. Nothing is read while paused. */
    private void feedAudio() {
        if (paused) {
            return;
        }
        int index = audioEncoder.dequeueInputBuffer(0);
        if (index < 0) {
            return;
        }
        ByteBuffer input = audioEncoder.getInputBuffer(index);
        input.clear();
        int read = audioRecord.read(audioChunk, 0, Math.min(audioChunk.length, input.remaining()));
        if (read < 0) {
            read = 0;
        }
        input.put(audioChunk, 0, read);
        audioEncoder.queueInputBuffer(index, 0, read, nowUs(), 0);
    }

    private void drainEncoder(MediaCodec codec, boolean isVideo) {
        while (true) {
            int index = codec.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                int track = muxer.addTrack(codec.getOutputFormat());
                if (isVideo) {
                    videoTrack = track;
                } else {
                    audioTrack = track;
                }
                // The muxer starts once every track it will get is known.
                if (videoTrack >= 0 && (audioEncoder == null || audioTrack >= 0)) {
                    muxer.start();
                    muxerStarted = true;
                }
                continue;
            }
            if (index < 0) {
                continue;
            }
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // Already part of the track's format.
                info.size = 0;
            }
            long presentationUs = info.presentationTimeUs - pausedUs;
            long lastUs = isVideo ? lastVideoUs : lastAudioUs;
            if (info.size > 0 && muxerStarted && !paused && presentationUs > lastUs) {
                ByteBuffer output = codec.getOutputBuffer(index);
                output.position(info.offset);
                output.limit(info.offset + info.size);
                info.presentationTimeUs = presentationUs;
                muxer.writeSampleData(isVideo ? videoTrack : audioTrack, output, info);
                if (isVideo) {
                    lastVideoUs = presentationUs;
                } else {
                    lastAudioUs = presentationUs;
                }
                host.onTick(presentationUs);
            }
            codec.releaseOutputBuffer(index, false);
        }
    }

    /** Releases everything, tells the host, and ends the thread. Runs once. */
    private void finish(boolean failed) {
        if (!encoding.getAndSet(false)) {
            quit();
            return;
        }
        removeMessages(MSG_DRAIN);
        removeMessages(MSG_SIZE_LIMIT);
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                log.warn("audio record stop", e);
            }
            audioRecord.release();
            audioRecord = null;
        }
        videoEncoder = release(videoEncoder);
        audioEncoder = release(audioEncoder);
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (muxer != null) {
            try {
                // A muxer that never started has nothing to write and throws on stop.
                if (muxerStarted) {
                    muxer.stop();
                }
            } catch (IllegalStateException e) {
                log.warn("muxer stop", e);
                failed = true;
            }
            muxer.release();
            muxer = null;
        }
        host.onFinish(failed || !muxerStarted);
        quit();
    }

    private static MediaCodec release(MediaCodec codec) {
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                log.warn("codec stop", e);
            }
            codec.release();
        }
        return null;
    }

    private static long nowUs() {
        return System.nanoTime() / 1000;
    }
}
