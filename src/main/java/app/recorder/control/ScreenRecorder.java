/*
 * Owns a recording session: the virtual display that mirrors the screen, the encoder handler, and
 * the callback the encoder reports to. StartRecordingConsumer builds configs through
 * createVideoConfig and createAudioConfig, sets up virtualDisplay and starts a RecordHandler.
 * RecorderCallback then attaches the encoder's surface, drives the once-a-second timer and the
 * duration limit, and updates the ball, the notification and shake detection on stop, pause,
 * resume and finish. stopEncoder or toggleRecording end the session.
 */
package app.recorder.control;

import android.content.Intent;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodecInfo;
import android.media.projection.MediaProjection;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;

import androidx.core.content.ContextCompat;

import app.base.Presenter;
import app.render.FrameRenderHandler;
import codec.CodecUtils;
import com.common.lib.layer.data.ApplicationConfig;
import config.AudioConfig;
import config.VideoConfig;
import encoder.RecordHandler;
import encoder.RecordWorker;
import event.RecordEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import lifecycle.Lifecycle;
import org.greenrobot.eventbus.EventBus;
import screen.ScreenUtil;
import surface.SurfaceHost;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import net.miterex.recorderx.R;
import net.miterex.recorderx.service.MediaProjectionService;

import org.apache.log4j.Logger;

public final class ScreenRecorder extends RecorderServiceBase implements Presenter {
    public static final int LOG_LEVEL = 0;

    /**
     * 要录制的屏幕信息
     */
    public DisplayMetrics metrics;

    /**
     * 灵活的交互式虚拟屏幕
     */
    public VirtualDisplay virtualDisplay;

    /**
     * 输出路径
     */
    public String outputPath;

    /**
     * Size of the current recording, copied from its VideoConfig before the encoder starts; the
     * watermark renderer is created with these values.
     */
    public int width;
    public int height;
    /**
     * Subscription of the once-a-second timer. Null or disposed means no timer is running, and the
     * next onTick starts a new one.
     */
    public LambdaObserver<Long> timerDisposable;
    /**
     * Set when a recording starts and cleared by stopEncoder; toggleRecording uses it to choose
     * between stop and start.
     */
    public RecordHandler encoder;
    /**
     * Holds the main-thread result subscriptions made by onFinish; destroy cancels any of them
     * that have not run yet.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public final RecorderCallback callback = new RecorderCallback();

    public ScreenRecorder(Lifecycle lifecycle) {
        super(lifecycle);
        metrics = new DisplayMetrics();
        MediaProjectionService projectionService = (MediaProjectionService) lifecycle;
        Object manager = ContextCompat.getSystemService(projectionService, DisplayManager.class);
        // Display 0 is the default display. Its metrics are read once, and their densityDpi is
        // used when the virtual display is created or resized.
        Display display = ((DisplayManager) manager).getDisplay(0);
        display.getMetrics(metrics);
    }

    /**
     * The quit flag is set first. An idle worker then quits at once, while a worker that is
     * encoding is asked to stop encoding. Both references are cleared, so a second call does
     * nothing.
     */
    public void stopEncoder() {
        RecordHandler handler = encoder;
        if (handler != null) {
            RecordWorker worker = handler.worker;
            if (worker != null) {
                worker.quitRequested.set(true);
                if (!worker.encoding.get()) {
                    worker.quit();
                } else {
                    worker.stopEncoding(false);
                }
                handler.worker = null;
            }
            encoder = null;
        }
    }

    /**
     * Stops the running recording; with none running, asks the service for a new one the way the
     * start menu item does.
     */
    public void toggleRecording() {
        if (encoder != null) {
            stopEncoder();
        } else {
            Intent intent = new Intent(service, MediaProjectionService.class);
            intent.setAction("net.miterex.recorderx.ACTION_PREPARE_PROJECTION");
            intent.putExtra("net.miterex.recorderx.EXTRA_SUB_ACTION", "net.miterex.recorderx.SUB_ACTION_START_RECORD");
            ContextCompat.startForegroundService(service, intent);
        }
    }

    /**
     * Detaches the surface before releasing the display. Clearing the field makes the next start
     * create a new display, and a second call does nothing.
     */
    public void releaseVirtualDisplay() {
        if (virtualDisplay != null) {
            virtualDisplay.setSurface(null);
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }

    @Override
    public void destroy() {
        // Releases the display and cancels pending finish-time UI work; the encoder is not stopped
        // here.
        releaseVirtualDisplay();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Used by onPause and onFinish to stop the timer; the next onTick after a resume starts a new
     * one.
     */
    public static void disposeTimer(ScreenRecorder recorder) {
        if (recorder.timerDisposable != null && !recorder.timerDisposable.isDisposed()) {
            DisposableHelper.dispose(recorder.timerDisposable);
        }
    }

    /**
     * Uses the first encoder found for audio/mp4a-latm and builds the config from its name, the
     * projection and the microphone flag. requireCodecs runs before codecs[0] is read.
     */
    public AudioConfig createAudioConfig(MediaProjection mp, boolean microPhone) {
        //采样大小
        int sampleIndex = ApplicationConfig.getInt("bitrate");
        Resources resources = service.getResources();
        String[] sampleSizeArray = resources.getStringArray(R.array.f);
        float size = Float.parseFloat(sampleSizeArray[sampleIndex]);

        MediaCodecInfo[] codecs = CodecUtils.findCodecs("audio/mp4a-latm");
        CodecUtils.requireCodecs(codecs, "audio/mp4a-latm");

        MediaCodecInfo mediaCodecInfo = codecs[0];
        String name = mediaCodecInfo.getName();

        MediaCodecInfo.AudioCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType
                ("audio/mp4a-latm").getAudioCapabilities();
        int sampleRate = 0;
        if (capabilities != null) {
            // The index is the distance between the number of supported rates and the framerate
            // index, capped at the last entry. For example, 5 rates and index 2 give min(4, 3) =
            // 3.
            int framerateIndex = ApplicationConfig.getInt("framerate");
            int indexOffset = capabilities.getSupportedSampleRates().length;
            int index = Math.min(indexOffset - 1, Math.abs(indexOffset - framerateIndex));
            sampleRate = capabilities.getSupportedSampleRates()[index];
        }
        return new AudioConfig(name, mp, microPhone);
    }

    /**
     * Builds the config from the orientation, resolution, framerate and bitrate settings, each an
     * index into a resource array.
     */
    public VideoConfig createVideoConfig() {
        int orientationIndex = ApplicationConfig.getInt("orientation");
        boolean orientationLandscape;
        switch (orientationIndex) {
            // Index 0 follows the current screen orientation, 1 forces portrait, 2 forces
            // landscape, and any other value falls back to portrait.
            case 0:///auto
                orientationLandscape = ScreenUtil.isLandscape(service);
                break;
            case 1:
                orientationLandscape = false;
                break;
            case 2:
                orientationLandscape = true;
                break;

            default:
                orientationLandscape = false;
                break;
        }

        int resolutionIndex = ApplicationConfig.getInt("resolution");
        // A one-shot flag forces the first resolution entry for this recording only; it is cleared
        // at once, so the next recording uses the saved index again.
        if (ApplicationConfig.getBoolean("high_definition_temporary_permission", false)) {
            resolutionIndex = 0;
            ApplicationConfig.putBoolean("high_definition_temporary_permission", false);
        }
        Resources resources = service.getResources();
        int resolutionWidth = resources.getIntArray(R.array.p)[resolutionIndex];

        int sw = ScreenUtil.getWidth(service);
        int sh = ScreenUtil.getHeight(service);
        // The resolution entry is the short side, and the long side keeps the screen's aspect
        // ratio in integer math. For example, a 1080x2340 screen with 720 gives 2340*720/1080 =
        // 1560.
        int resolutionHeight = (sw < sh) ?
                (sh * resolutionWidth / sw) : (sw * resolutionWidth / sh);

        int width;
        int height;
        if (orientationLandscape) {
            width = resolutionHeight;
            height = resolutionWidth;
        } else {
            width = resolutionWidth;
            height = resolutionHeight;
        }


        int fr = ApplicationConfig.getInt("framerate");
        int frameRate = resources.getIntArray(R.array.l)[fr];

        //采样大小
        int sampleIndex = ApplicationConfig.getInt("bitrate");
        String[] sampleSizeArray = resources.getStringArray(R.array.f);
        float size = Float.parseFloat(sampleSizeArray[sampleIndex]);
        // The entry is scaled by 1024*1024; for example, an entry of 4 gives 4194304.
        int bitrate = (int) (size * 1024.0F * 1024.0F);

        MediaCodecInfo[] codecs = CodecUtils.findCodecs("video/avc");
        CodecUtils.requireCodecs(codecs, "video/avc");
        String name = codecs[0].getName();

        // The max file size setting is scaled by 1024 cubed; for example, 2 gives 2147483648. The
        // long cast keeps values beyond the int range.
        long maxSize = (long) (ApplicationConfig.getMaxFileSize() * 1024.0F * 1024.0F * 1024.0F);

        // Odd sizes are rounded down to even because 4:2:0 video needs an even width and height;
        // for example, 1559 becomes 1558.
        return new VideoConfig(
                (width & 0x1) == 1 ? width - 1 : width,
                (height & 0x1) == 1 ? height - 1 : height,
                bitrate, frameRate, name, maxSize);
    }

    /**
     * Turns the encoder's surface and progress callbacks into display, timer, limit and UI
     * updates, sharing the outer recorder's fields.
     */
    public final class RecorderCallback implements SurfaceHost {
        final ScreenRecorder recorder = ScreenRecorder.this;

        /**
         * Set when a recording reaches 300 seconds, so the limit check acts once per recording;
         * onFinish resets it.
         */
        public boolean limitReached;
        public HandlerThread watermarkThread;
        public FrameRenderHandler watermarkHandler;
        /**
         * Presentation time of the first tick, in microseconds; zero means no tick has arrived
         * yet.
         */
        public long startTimeUs = 0;
        /**
         * Holds the SystemClock.elapsedRealtime milliseconds of the last handled tick; it is used
         * to drop ticks that come less than 100 ms apart.
         */
        public long lastTickUs = 0;

        @Override
        public void onSurfaceReady(Surface surface) {
            // With the watermark disabled, the encoder surface goes straight to the virtual
            // display. Otherwise it is handed to a FrameRenderHandler on its own thread, created
            // with the recording size.
            boolean disabledWatermark = ApplicationConfig.getBoolean("disable_watermark", false);
            if(disabledWatermark){
                attachSurface(surface);
            }else {
                watermarkThread = new HandlerThread(FrameRenderHandler.class.getSimpleName());
                watermarkThread.start();
                watermarkHandler = new FrameRenderHandler(
                        watermarkThread.getLooper(),
                        recorder.service,
                        recorder.callback,
                        recorder.width,
                        recorder.height);
                // Checking and setting renderReady under the handler's lock means the surface
                // message is sent only once for each handler.
                synchronized (watermarkHandler.lock) {
                    if (watermarkHandler.renderReady) {
                        return;
                    }
                    watermarkHandler.renderReady = true;
                }
                watermarkHandler.sendMessage(watermarkHandler.obtainMessage(0, surface));
            }
        }

        public void attachSurface(Surface surface) {
            if (virtualDisplay != null) {
                virtualDisplay.setSurface(surface);
            } else {
                throw new IllegalStateException("maybe released");
            }
        }

        ///time is US
        @Override
        public void onTick(long time) {
            ///first time, keep begin
            if (startTimeUs <= 0) {
                startTimeUs = time;
            }

            //do not send update too many times
            long now = SystemClock.elapsedRealtime();
            // For example, a tick 40 ms after the last handled one is dropped, while one 120 ms
            // after it goes on.
            long interval = now - lastTickUs;
            if (interval < 100) {
                return;
            }
            lastTickUs = now;

            ///time unit is us;
            long millis = (time - startTimeUs) / 1000; ///to millis
            // For example, 7,500,000 us after the first tick gives 7500 ms, which is 7 s.
            long seconds = millis / 1000;
            // Synchronizing on the recorder keeps the check and the assignment of timerDisposable
            // together if ticks arrive on different threads.
            synchronized (recorder) {
                boolean completed = recorder.timerDisposable == null ||
                        recorder.timerDisposable.isDisposed();
                if (completed) {///timer was called many times, but only update every one second;
                    // Counts up from the current second, with the first value at once and then one
                    // per second on the main thread. A restart after a pause therefore continues
                    // from the seconds taken from the encoder's timestamps.
                    recorder.timerDisposable = (LambdaObserver<Long>) Observable.intervalRange(seconds, Integer.MAX_VALUE, 0,
                            1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RecordTimerConsumer(recorder),
                                    Functions.ON_ERROR_MISSING,
                                    Functions.EMPTY_ACTION);
                }
            }
            synchronized (recorder) {///时间限制
                // For example, at 300 s with unlimited_duration false the encoder stops. With it
                // true, recording goes on and the check does not repeat.
                if (!limitReached && seconds >= 300) {
                    Logger logger = (Logger) recorder.log;
                    limitReached = true;
                    Objects.requireNonNull(logger);
                    boolean unlimitedDuration = ApplicationConfig.getBoolean("unlimited_duration", false);
                    if(!unlimitedDuration){
                        recorder.stopEncoder();
                    }
                }
            }
        }

        @Override
        public void onStop() {
            // Switches the ball through FloatingBallVisibilityListener and sets the notification.
            // If the shake setting is on, it starts shake detection with the saved sensitivity,
            // then posts RecordEvent(3).
            MediaProjectionService service = (MediaProjectionService) host;
            FloatingMenuController menuController = service.recordingPanel;
            if (menuController.floatingBall.shown) {
                menuController.disposables.add(Observable.just(Boolean.TRUE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FloatingBallVisibilityListener(menuController),
                                Functions.ON_ERROR_MISSING,
                                Functions.EMPTY_ACTION));
            }

            service = (MediaProjectionService) host;
            service.sessionController.updateRecordNotification(3);
            service = (MediaProjectionService) host;
            VibrationController shakeController = service.shareController;
            boolean shakeOpened = ApplicationConfig.getBoolean("shake", false);
            if (shakeOpened) {
                shakeController.shakeDetector.sensitivity = ApplicationConfig.getInt("shake_percent");
                shakeController.shakeDetector.start();
            }
            EventBus.getDefault().post(new RecordEvent(3));
        }

        /** While the floating ball shows, switches its menu on the main thread (as onStop does). */
        private void showMenu(FloatingMenuController menuController, Consumer<Boolean> menu) {
            if (menuController.floatingBall.shown) {
                menuController.disposables.add(Observable.just(Boolean.TRUE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(menu, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
            }
        }

        /** Paused: the ball offers resume, so does the notification, and the timer stops. */
        @Override
        public void onPause() {
            MediaProjectionService service = (MediaProjectionService) host;
            FloatingMenuController menuController = service.recordingPanel;
            showMenu(menuController, new SecondMenuListener(menuController));
            service.sessionController.updateRecordNotification(4);
            // Disposing the timer freezes the shown seconds until ticks resume.
            disposeTimer(recorder);
        }

        /** Resumed: the ball and the notification offer pause again; the next tick restarts the timer. */
        @Override
        public void onResume() {
            MediaProjectionService service = (MediaProjectionService) host;
            FloatingMenuController menuController = service.recordingPanel;
            showMenu(menuController, new FirstMenuListener(menuController));
            service.sessionController.updateRecordNotification(3);
        }

        /**
         * The file is closed: the ball and the notification go back to start, the timer, the shake
         * detection and the watermark thread stop. The file is then offered in the preview dialog
         * and the video list is refreshed, or a toast tells that it could not be recorded.
         */
        @Override
        public void onFinish(boolean failed) {
            MediaProjectionService service = (MediaProjectionService) host;
            FloatingMenuController menuController = service.recordingPanel;
            showMenu(menuController, new RecordStartListener(menuController));
            // A ball hidden while recording (hide_floating_ball) shows again where show_record is on.
            menuController.restoreRecordBall();
            service.sessionController.updateRecordNotification(0);
            disposeTimer(recorder);
            service.shareController.shakeDetector.stop();
            // The handler only exists when the watermark was enabled for this recording.
            if (watermarkHandler != null) {
                // FrameRenderHandler's MSG_RELEASE, then MSG_QUIT, which ends its thread.
                watermarkHandler.sendEmptyMessage(2);
                watermarkHandler.sendEmptyMessage(7);
                watermarkHandler = null;
                watermarkThread = null;
            }
            // The next recording counts its time and its limit from its own start.
            startTimeUs = 0;
            limitReached = false;
            // A recording that ended by itself (size limit, error) still holds its handler.
            recorder.stopEncoder();
            // Result UI runs on the main thread and is added to the recorder's disposables, so
            // destroy cancels it if it has not run yet.
            Observable<Boolean> done = Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread());
            if (failed) {
                recorder.disposables.add(done.subscribe(new RecordErrorToastConsumer(this),
                        Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
            } else {
                recorder.disposables.add(done.subscribe(new ShowStartDialogConsumer(this),
                        Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
                // The ResultEvent is posted one second later, from RxJava's computation scheduler.
                recorder.disposables.add(Observable.timer(1, TimeUnit.SECONDS)
                        .subscribe(new PostEventConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
            }
        }
    }

}
