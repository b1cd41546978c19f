package net.miterex.recorderx.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.settings.SettingsFragment;
import app.settings.VideoAlbumFragment;
import app.storage.AppLog;
import com.common.lib.layer.data.ApplicationConfig;
import floatingwidget.FloatingWidget;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.recorder.control.ScreenRecorder;
import config.VideoConfig;
import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.ApplyOverlayActivity;
import net.miterex.recorderx.activity.ApplyProjectionActivity;
import net.miterex.recorderx.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.android.controller.ActivityController;
/**
 * Screen recording as a user runs it from the app's start: the settings tab shows the floating
 * ball, its menu and the notification's buttons start, pause, resume and stop a recording, through
 * the consent screen and the countdown, to a file in the videos folder that the album lists.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingFromAppStartTest extends RecorderRun {
    @Test
    public void theBallStartsPausesResumesAndStopsARecordingThatTheAlbumLists() throws Exception {
        startApp();
        VideoAlbumFragment album = (VideoAlbumFragment) main.fragments.get(0);
        assertEquals(0, album.adapter.getItemCount());
        SettingsFragment settings = settingsWithBall();
        // The microphone as the sound source (the audio row's third choice), once allowed.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        settings.binding.textSection.headerRow.performClick();
        choose(2);
        assertEquals(2, ApplicationConfig.getInt("audio_preference"));

        // Start: the ball's first item asks the service, which asks for consent.
        assertEquals(List.of(R.drawable.lk, R.drawable.mk, R.drawable.pc), tapBallItem(0));
        assertEquals("[net.miterex.recorderx.ACTION_PREPARE_PROJECTION]", deliver().toString());
        answerConsent(Activity.RESULT_OK);
        assertEquals("[net.miterex.recorderx.ACTION_START_RECORD]", deliver().toString());
        assertNotNull(service.projection);

        // The countdown of "count_down" (index 1 = 3 s) shows 3, 2, 1, then the recording starts.
        List<String> counted = new ArrayList<>();
        clock.triggerActions();
        for (int i = 0; i < 3; i++) {
            AppRun.idle(10);
            counted.add(countdownText());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
        }
        assertEquals("[3, 2, 1]", counted.toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        AppRun.idle(10);
        assertNull(countdownText());
        ScreenRecorder recorder = service.recordController;
        assertNull(recorder.encoder);
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        waitUntil(() -> recorder.encoder != null && recorder.encoder.worker.encoding.get());
        File file = new File(recorder.outputPath);
        assertTrue(file.getPath(), file.getPath().matches(
                new File(AppLog.getVideosDir(), "\\d{8}_\\d{6}\\.mp4").getPath()));
        // The settings' size (720 wide, the screen's aspect) on the projection's display.
        Point size = new Point();
        recorder.virtualDisplay.getDisplay().getSize(size);
        assertEquals(new Point(720, 1056), size);
        waitUntil(() -> "pause stop home tools".equals(notificationButtons()));

        // Pause from the ball's record menu: the file does not grow while paused.
        record(300);
        assertEquals(List.of(R.drawable.na, R.drawable.p3, R.drawable.pc), tapBallItem(0));
        waitUntil(() -> "resume stop home tools".equals(notificationButtons()));
        long pausedLength = file.length();
        record(500);
        assertEquals(pausedLength, file.length());
        // Resume from the ball's pause menu.
        assertEquals(List.of(R.drawable.nl, R.drawable.p3, R.drawable.pc), tapBallItem(0));
        waitUntil(() -> "pause stop home tools".equals(notificationButtons()));
        record(300);
        assertTrue(file.length() > pausedLength);

        // Stop from the ball's menu: the file is closed, the album lists it.
        assertEquals(List.of(R.drawable.na, R.drawable.p3, R.drawable.pc), tapBallItem(1));
        waitUntil(() -> "start home tools exit".equals(notificationButtons()));
        assertNull(recorder.encoder);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        AppRun.idle(1000);
        String probed = probe(file);
        System.out.println("ffprobe " + file.getName() + ": " + probed);
        assertTrue(probed, probed.startsWith("aac,44100,1,"));
        // The album reloads on the ResultEvent that the end of the recording posts.
        waitUntil(() -> album.adapter.getItemCount() > 0);
        assertEquals(file.getPath(), album.adapter.items.get(0).path);
    }

    @Test
    public void theNotificationDrivesARecordingAndItsExitStopsTheService() throws Exception {
        startApp();
        SettingsFragment settings = settingsWithBall();
        // Dragged left of the middle, the ball snaps to the left edge; hidden and shown again from
        // its settings row, it comes back there.
        FloatingWidget widget = service.recordingPanel.floatingBall.widget;
        int y = widget.layoutParams.y + widget.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        touch(widget, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, widget.layoutParams.x + 5, y, 0));
        touch(widget, MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, y, 0));
        touch(widget, MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, y, 0));
        AppRun.idle(2000);
        assertEquals(0, widget.layoutParams.x);
        int keptY = widget.layoutParams.y;
        settings.binding.checkSection.fifthRow.performClick();
        assertEquals("[net.miterex.recorderx.ACTION_HIDE_RECORD]", deliver().toString());
        assertFalse(service.recordingPanel.floatingBall.shown);
        assertFalse(ApplicationConfig.getBoolean("show_record", true));
        settings.binding.checkSection.fifthRow.performClick();
        assertEquals("[net.miterex.recorderx.ACTION_SHOW_RECORD]", deliver().toString());
        assertTrue(service.recordingPanel.floatingBall.shown);
        assertEquals(0, widget.layoutParams.x);
        assertEquals(keptY, widget.layoutParams.y);

        noCountdownWithMicrophone();
        // "Hide the floating ball while recording" (its settings row).
        settings.binding.sectionOne.thirdRow.performClick();
        assertTrue(ApplicationConfig.getBoolean("hide_floating_ball", false));

        File file = startFromNotification();
        waitUntil(() -> !service.recordingPanel.floatingBall.shown);
        record(300);
        tapNotification(R.id.re);
        assertEquals("[net.miterex.recorderx.ACTION_PAUSE_RECORD]", deliver().toString());
        waitUntil(() -> "resume stop home tools".equals(notificationButtons()));
        long pausedLength = file.length();
        record(500);
        assertEquals(pausedLength, file.length());
        tapNotification(R.id.rs);
        assertEquals("[net.miterex.recorderx.ACTION_RESUME_RECORD]", deliver().toString());
        waitUntil(() -> "pause stop home tools".equals(notificationButtons()));
        record(300);
        tapNotification(R.id.s1);
        assertEquals("[net.miterex.recorderx.ACTION_STOP_RECORD]", deliver().toString());
        waitUntil(() -> "start home tools exit".equals(notificationButtons()));
        assertNull(service.recordController.encoder);
        String probed = probe(file);
        assertTrue(probed, probed.startsWith("aac,44100,1,"));
        // The ball comes back at the end with its start menu, which starts a second recording: hidden, then back.
        waitUntil(() -> service.recordingPanel.floatingBall.shown);
        assertEquals(List.of(R.drawable.lk, R.drawable.mk, R.drawable.pc), tapBallItem(0));
        assertEquals("[net.miterex.recorderx.ACTION_PREPARE_PROJECTION]", deliver().toString());
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        waitUntil(() -> "pause stop home tools".equals(notificationButtons()) && !service.recordingPanel.floatingBall.shown);
        record(300);
        tapNotification(R.id.s1);
        assertEquals("[net.miterex.recorderx.ACTION_STOP_RECORD]", deliver().toString());
        waitUntil(() -> "start home tools exit".equals(notificationButtons()) && service.recordingPanel.floatingBall.shown);

        // Home opens the main screen; exit stops the service and ends the process.
        tapNotification(R.id.r0);
        assertNotNull(AppRun.nextStarted(main, MainTabActivity.class));
        tapNotification(R.id.qk);
        assertEquals("[net.miterex.recorderx.ACTION_CLOSE]", deliver().toString());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void aRefusedPermissionOrConsentStartsNothing() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        startApp();
        // Without the overlay permission the ball's row sends its request, but nothing shows.
        SettingsFragment settings = AppRun.showTab(main, 3);
        assertEquals(View.VISIBLE, settings.binding.cardSection.firstCard.getVisibility());
        settings.binding.checkSection.fifthRow.performClick();
        assertEquals("[net.miterex.recorderx.ACTION_SHOW_RECORD]", deliver().toString());
        assertFalse(service.recordingPanel.floatingBall.shown);
        assertFalse(ApplicationConfig.getBoolean("show_record", false));
        assertFalse(settings.binding.checkSection.fifthCheckBox.isChecked());

        // The consent screen refused: a toast, no projection, nothing sent to the service.
        tapNotification(R.id.rz);
        deliver();
        answerConsent(Activity.RESULT_CANCELED);
        assertEquals(app.getString(R.string.projection_denied), ShadowToast.getTextOfLatestToast());
        assertEquals("[]", deliver().toString());
        assertNull(service.projection);

        // Allowed, the 3 s countdown needs the overlay: its permission screen asks for it.
        tapNotification(R.id.rz);
        deliver();
        answerConsent(Activity.RESULT_OK);
        deliver();
        assertNotNull(service.projection);
        Intent ask = AppRun.nextStarted(main, ApplyOverlayActivity.class);
        assertEquals("net.miterex.recorderx.ACTION_START_RECORD", ask.getAction());
        for (boolean grant : new boolean[]{false, true}) {
            ActivityController<ApplyOverlayActivity> screen = Robolectric.buildActivity(ApplyOverlayActivity.class, ask).setup();
            AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.overlay_permission_tip),
                    ((TextView) tip.findViewById(R.id.messageView)).getText().toString());
            tip.findViewById(R.id.confirmButton).performClick();
            assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    shadowOf(app).getNextStartedActivity().getAction());
            // Back from the system's screen, refused first, then allowed.
            ShadowSettings.setCanDrawOverlays(grant);
            screen.pause().resume();
            assertTrue(screen.get().isFinishing());
            assertEquals(grant ? "[net.miterex.recorderx.ACTION_START_RECORD]" : "[]", deliver().toString());
        }
        // Now the countdown shows.
        clock.triggerActions();
        AppRun.idle(10);
        assertEquals("3", countdownText());
    }

    @Test
    public void aProjectionStoppedFromOutsideIsAskedForAgain() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startApp();
        noCountdownWithMicrophone();
        startFromNotification();
        service.callback.onStop();
        assertNull(service.projection);
        assertNull(service.recordController.virtualDisplay);
        waitUntil(() -> "start home tools exit".equals(notificationButtons()));
        tapNotification(R.id.rz);
        assertEquals("[net.miterex.recorderx.ACTION_PREPARE_PROJECTION]", deliver().toString());
        assertNotNull(AppRun.nextStarted(main, ApplyProjectionActivity.class));
    }

    @Test
    public void theServiceDestroyedMidCountdownTakesTheLabelAway() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startApp();
        tapNotification(R.id.rz);
        deliver();
        answerConsent(Activity.RESULT_OK);
        deliver();
        clock.triggerActions();
        AppRun.idle(10);
        assertEquals("3", countdownText());
        controller.destroy();
        AppRun.idle(10);
        assertNull(countdownText());
    }

    @Test
    public void aRecordingEndsAtFiveMinutesUnlessUnlimitedAndAtTheSegmentSize() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startApp();
        noCountdownWithMicrophone();
        for (boolean unlimited : new boolean[]{true, false}) {
            ApplicationConfig.putBoolean("unlimited_duration", unlimited);
            File file = startFromNotification();
            record(300);
            // A frame 300 s after the first one. A frame of the worker's own may come first and
            // drop it (ticks under 100 ms apart are dropped), so it comes again until it is taken.
            ScreenRecorder.RecorderCallback callback = service.recordController.callback;
            waitUntil(() -> {
                ShadowSystemClock.advanceBy(Duration.ofMillis(200));
                callback.onTick(callback.startTimeUs + 300_000_000L);
                return callback.limitReached;
            });
            assertEquals(unlimited, service.recordController.encoder != null);
            if (unlimited) {
                tapNotification(R.id.s1);
                deliver();
            }
            waitUntil(() -> "start home tools exit".equals(notificationButtons()));
            assertTrue(probe(file).startsWith("aac,"));
        }

        // 2 MB/s into segments of 15/4096 GB: 15 s, and the stop comes 10 s before, after 5 s.
        ApplicationConfig.putInt("bitrate", 4);
        ApplicationConfig.prefs.putFloat("segment_size", 15f / 4096f);
        startFromNotification();
        record(4800);
        assertNotNull(service.recordController.encoder);
        record(400);
        waitUntil(() -> "start home tools exit".equals(notificationButtons()));
        assertNull(service.recordController.encoder);
    }

    @Test
    public void theOrientationSettingTurnsTheVideo() throws Exception {
        startApp();
        // Landscape (the orientation row's third choice) lays the long side across; portrait stands it up.
        SettingsFragment settings = AppRun.showTab(main, 3);
        settings.binding.textSection.fourthRow.performClick();
        choose(2);
        VideoConfig landscape = service.recordController.createVideoConfig();
        assertEquals(new Point(1056, 720), new Point(landscape.width, landscape.height));
        ApplicationConfig.putInt("orientation", 1);
        VideoConfig portrait = service.recordController.createVideoConfig();
        assertEquals(new Point(720, 1056), new Point(portrait.width, portrait.height));
    }
}
