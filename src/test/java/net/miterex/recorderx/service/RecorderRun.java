package net.miterex.recorderx.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.settings.SettingsFragment;
import com.common.lib.layer.data.ApplicationConfig;
import encoder.RecordWorker;
import floatingwidget.FloatingWidget;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import overlay.OverlayState;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.recorder.control.ScreenRecorder;
import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.ApplyProjectionActivity;
import net.miterex.recorderx.activity.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
/**
 * Runs the recording service from the app's start for the tests: the main screen's ACTION_CREATE creates
 * it, it gets the intents sent to it as the system would hand them on, the consent screen is answered,
 * and the worker's thread and the timers are moved on.
 */
public abstract class RecorderRun {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final TestScheduler clock = new TestScheduler();
    protected MainTabActivity main;
    protected ServiceController<MediaProjectionService> controller;
    protected MediaProjectionService service;
    protected int startId;

    /** The settings store outlives a test's app: back to the first run's values used here. */
    protected static void firstRunSettings() {
        ApplicationConfig.putBoolean("show_record", false);
        ApplicationConfig.putBoolean("hide_floating_ball", false);
        ApplicationConfig.putInt("count_down", 1);
        ApplicationConfig.putInt("audio_preference", 0);
        ApplicationConfig.putInt("bitrate", 0);
        ApplicationConfig.putInt("resolution", 1);
        ApplicationConfig.putInt("framerate", 0);
        ApplicationConfig.putInt("orientation", 0);
        ApplicationConfig.putBoolean("high_definition_temporary_permission", false);
        ApplicationConfig.putBoolean("unlimited_duration", true);
        ApplicationConfig.putBoolean("disable_watermark", true);
        ApplicationConfig.putBoolean("show_capture", false);
        ApplicationConfig.putBoolean("show_camera", false);
        ApplicationConfig.putBoolean("show_draw_paint", false);
        ApplicationConfig.putBoolean("shake", true);
        ApplicationConfig.putInt("shake_percent", 50);
        ApplicationConfig.putBoolean("screen_off", true);
        ApplicationConfig.prefs.putFloat("segment_size", 4f);
        ApplicationConfig.putInt("record_x", -1);
        ApplicationConfig.putInt("record_y", -1);
    }

    @Before
    public void setUp() throws Exception {
        firstRunSettings();
        addEncoder("test.avc", MediaFormat.createVideoFormat(RecordWorker.VIDEO_MIME, 720, 1280),
                new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface});
        addEncoder("test.aac", MediaFormat.createAudioFormat(RecordWorker.AUDIO_MIME, 44100, 1), null);
        // The device's AAC encoder: each chunk of sound comes out as one AAC frame (with its ADTS
        // header, so that the frames the host's muxer writes one after another can be read back).
        List<byte[]> frames = aacFrames();
        int[] next = {0};
        ShadowMediaCodec.addEncoder("test.aac", new ShadowMediaCodec.CodecConfig(4096, 4096,
                (in, out) -> out.put(frames.get(next[0]++ % frames.size()))));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        firstRunSettings();
    }

    protected static void addEncoder(String name, MediaFormat format, int[] colorFormats) {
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

    /** AAC frames that ffmpeg encodes from a second of a tone, split at their ADTS headers. */
    protected static List<byte[]> aacFrames() throws Exception {
        File aac = File.createTempFile("tone", ".aac");
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
                "-ac", "1", "-ar", "44100", "-c:a", "aac", aac.getPath());
        byte[] data = Files.readAllBytes(aac.toPath());
        List<byte[]> frames = new ArrayList<>();
        for (int at = 0; at + 7 <= data.length; ) {
            int length = ((data[at + 3] & 3) << 11) | ((data[at + 4] & 0xFF) << 3) | ((data[at + 5] & 0xFF) >> 5);
            frames.add(java.util.Arrays.copyOfRange(data, at, at + length));
            at += length;
        }
        return frames;
    }

    protected static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes()).trim();
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    /** The app's start: the main screen sends ACTION_CREATE, which creates the service. */
    protected void startApp() throws Exception {
        main = AppRun.startMain();
        // From here the timers of the countdown and the recording run on a clock the test moves.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Intent create = shadowOf(app).getNextStartedService();
        assertEquals("net.miterex.recorderx.ACTION_CREATE", create.getAction());
        controller = Robolectric.buildService(MediaProjectionService.class, create).create();
        service = controller.get();
        service.onStartCommand(create, 0, ++startId);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaProjectionService.class), service.binder);
    }

    /** Hands the service every intent sent to it so far (as the system would); returns their actions. */
    protected List<String> deliver() {
        List<String> actions = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!MediaProjectionService.class.getName().equals(intent.getComponent().getClassName())) {
                actions.add(intent.getComponent().getShortClassName());
                continue;
            }
            if (intent.getAction() == null) {
                // The consent screen's bindService, which the host lists too; it starts nothing.
                continue;
            }
            actions.add(intent.getAction());
            service.onStartCommand(intent, 0, ++startId);
        }
        AppRun.idle(100);
        return actions;
    }

    /** Picks a row of the choice dialog that a settings row opened. */
    protected static void choose(int row) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, row, row);
    }

    protected SettingsFragment settingsWithBall() {
        ShadowSettings.setCanDrawOverlays(true);
        SettingsFragment settings = AppRun.showTab(main, 3);
        assertFalse(service.recordingPanel.floatingBall.shown);
        settings.binding.checkSection.fifthRow.performClick();
        assertEquals("[net.miterex.recorderx.ACTION_SHOW_RECORD]", deliver().toString());
        assertTrue(service.recordingPanel.floatingBall.shown);
        assertTrue(ApplicationConfig.getBoolean("show_record", false));
        assertTrue(settings.binding.checkSection.fifthCheckBox.isChecked());
        return settings;
    }

    /** Taps the floating ball, then the menu's item at index; returns the menu's icons before the tap. */
    protected List<Integer> tapBallItem(int index) {
        OverlayState ball = service.recordingPanel.floatingBall;
        FloatingWidget widget = ball.widget;
        int x = widget.layoutParams.x + widget.getWidth() / 2;
        int y = widget.layoutParams.y + widget.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        touch(widget, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        touch(widget, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle(500);
        assertNotNull("the menu opened", ball.menuView.getParent());
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < ball.menuView.getChildCount(); i++) {
            icons.add(shadowOf(ball.items.get(i).icon).getCreatedFromResId());
        }
        ball.menuView.getChildAt(index).performClick();
        AppRun.idle(500);
        assertNull("the menu closed", ball.menuView.getParent());
        return icons;
    }

    protected static void touch(View view, MotionEvent event) {
        view.onTouchEvent(event);
        event.recycle();
    }

    /** What the consent screen hands back when the user allows it: a projection the host accepts. */
    public static Intent consent() {
        Binder binder = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
                IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getName().equals("asBinder")) {
                        return binder;
                    }
                    if (type == boolean.class) {
                        return true;
                    }
                    if (type == int.class) {
                        return args != null && args.length == 1 && args[0] instanceof Integer ? args[0] : 0;
                    }
                    return null;
                });
        binder.attachInterface(projection, IMediaProjection.class.getName());
        return new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
    }

    /** The service asked for consent: opens that screen and answers it. Returns the screen. */
    protected ApplyProjectionActivity answerConsent(int resultCode) {
        return answerConsent(resultCode, "net.miterex.recorderx.SUB_ACTION_START_RECORD");
    }

    protected ApplyProjectionActivity answerConsent(int resultCode, String subAction) {
        Intent apply = AppRun.nextStarted(main, ApplyProjectionActivity.class);
        assertEquals(subAction, apply.getStringExtra("net.miterex.recorderx.EXTRA_SUB_ACTION"));
        ApplyProjectionActivity activity = AppRun.open(ApplyProjectionActivity.class, apply);
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(ask, resultCode, resultCode == Activity.RESULT_OK ? consent() : null);
        assertTrue(activity.isFinishing());
        return activity;
    }

    /** Lets the worker's thread run: moves the host's clock on in small steps. */
    protected static void record(long millis) throws InterruptedException {
        for (long i = 0; i < millis; i += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        Thread.sleep(50);
        AppRun.idle(50);
    }

    protected void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            record(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The visibility of the notification's buttons, in the layout's order. */
    protected String notificationButtons() {
        View view = notificationView();
        StringBuilder shown = new StringBuilder();
        int[] ids = {R.id.rz, R.id.re, R.id.rs, R.id.s1, R.id.r0, R.id.s6, R.id.qk};
        String[] names = {"start", "pause", "resume", "stop", "home", "tools", "exit"};
        for (int i = 0; i < ids.length; i++) {
            if (view.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                shown.append(shown.length() == 0 ? "" : " ").append(names[i]);
            }
        }
        return shown.toString();
    }

    protected View notificationView() {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    /** Taps a button of the notification that shows now. */
    protected void tapNotification(int id) {
        notificationView().findViewById(id).performClick();
        AppRun.idle(100);
    }

    protected static String probe(File file) throws Exception {
        return run("ffprobe", "-v", "error", "-count_packets", "-show_entries",
                "stream=codec_name,sample_rate,channels,nb_read_packets", "-of", "csv=p=0", file.getPath());
    }

    /** The countdown's label in its overlay window, or null. */
    protected String countdownText() {
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }

    /** No countdown (the countdown row's first choice) and the microphone (the audio row's third). */
    protected SettingsFragment noCountdownWithMicrophone() {
        SettingsFragment settings = AppRun.showTab(main, 3);
        settings.binding.sectionOne.secondRow.performClick();
        choose(0);
        assertEquals(0, ApplicationConfig.getInt("count_down"));
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        settings.binding.textSection.headerRow.performClick();
        choose(2);
        return settings;
    }

    /** From the notification's start button to a running recording; returns its file. */
    protected File startFromNotification() throws Exception {
        assertEquals("start home tools exit", notificationButtons());
        boolean held = service.projection != null;
        tapNotification(R.id.rz);
        assertEquals("[net.miterex.recorderx.ACTION_PREPARE_PROJECTION]", deliver().toString());
        // A projection held from before is used again without asking.
        if (!held) {
            answerConsent(Activity.RESULT_OK);
            assertEquals("[net.miterex.recorderx.ACTION_START_RECORD]", deliver().toString());
        }
        assertNull(AppRun.nextStarted(main, ApplyProjectionActivity.class));
        ScreenRecorder recorder = service.recordController;
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        waitUntil(() -> recorder.encoder != null && recorder.encoder.worker.encoding.get());
        waitUntil(() -> "pause stop home tools".equals(notificationButtons()));
        return new File(recorder.outputPath);
    }
}
