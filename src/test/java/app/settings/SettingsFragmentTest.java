/*
 * Runs the settings tab from a fresh start of the main screen and checks each row, card and dialog
 * against what it stores in ApplicationConfig, what it shows and which activity or service it
 * starts. The helpers share the main field set by open(). tap and choose act and then idle the
 * looper. comeBack replays pause through resume so the fragment checks its state again.
 * answerPermissionRequest plays the system permission screen. Permissions, overlay rights, free
 * space and SDK level are set through Robolectric shadows before the step that reads them.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import app.events.StoragePermissionEvent;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.common.lib.layer.data.ApplicationConfig;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.MainTabActivity;
import net.miterex.recorderx.activity.ShowTouchActivity;
import net.miterex.recorderx.activity.WebActivity;
import net.miterex.recorderx.activity.WifiTransferActivity;
import net.miterex.recorderx.component.ShakeAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The settings tab, row by row, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * The Robolectric application: permissions are granted on it, started services are read from
     * it and expected strings come from its resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open() or by a test that starts the app itself; comeBack and every activity lookup
     * act on it, so it must be set first.
     */
    private MainTabActivity main;

    /**
     * Starts the main screen and returns the fragment at tab index 3 as a SettingsFragment; each
     * test calls it first.
     */
    private SettingsFragment open() throws InterruptedException {
        main = AppRun.startMain();
        return AppRun.showTab(main, 3);
    }

    private static void tap(View view) {
        view.performClick();
        // The 300 ms idle lets work posted by the click, such as a dialog dismissal or a label
        // update, run before the test asserts.
        AppRun.idle(300);
    }

    /** Picks a row of the choice dialog that is showing. */
    private static void choose(int row) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Passes no view, only the row as both position and id, which is enough for the list's
        // item listener to pick it.
        dialog.getListView().performItemClick(null, row, row);
        AppRun.idle(300);
        // A choice dialog must close on a pick; the test fails here if the pick left it open.
        assertFalse(dialog.isShowing());
    }

    /** The user leaves for a system screen and comes back: the main screen pauses and resumes. */
    private void comeBack() {
        // The ActivityController is read by reflection from a private field of the activity's
        // shadow, so the test can drive the lifecycle by hand.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        // Goes through stop and restart, not only pause and resume, so code run on start as well
        // as on resume sees the changed permission or setting.
        controller.pause().stop().restart().start().resume();
        AppRun.idle(300);
    }

    private Intent nextService() {
        // Each call removes one intent from the application's queue of started services; it
        // returns null once the queue is empty.
        return shadowOf(app).getNextStartedService();
    }

    private void clearServices() {
        // Loops until the queue is empty, so the next nextService() call returns only a service
        // started by the step under test.
        while (nextService() != null) {
            // drop the main screen's own start
        }
    }

    @Test
    public void choiceRowsStoreTheChoiceAndShowIt() throws Exception {
        SettingsFragment f = open();
        tap(f.binding.textSection.secondRow);
        // Row 3 of the bitrate dialog is stored as index 3 and labelled 4 Mbps; the config keeps
        // the row index, not the rate.
        choose(3);
        assertEquals(3, ApplicationConfig.getInt("bitrate"));
        assertEquals("4 Mbps", f.binding.textSection.labelTwo.getText().toString());
        tap(f.binding.textSection.thirdRow);
        choose(1);
        assertEquals(1, ApplicationConfig.getInt("framerate"));
        assertEquals("60 FPS", f.binding.textSection.labelThree.getText().toString());
        tap(f.binding.textSection.fourthRow);
        choose(2);
        assertEquals(2, ApplicationConfig.getInt("orientation"));
        assertEquals("Landscape", f.binding.textSection.labelFour.getText().toString());
        tap(f.binding.sectionOne.secondRow);
        choose(3);
        // count_down is read with a default index of 1; the stored 3 replaces it and is shown as
        // 10 seconds.
        assertEquals(3, ApplicationConfig.getIndex("count_down", 1));
        assertEquals("10 seconds", f.binding.sectionOne.titleText.getText().toString());
        // resolution: a plain choice is stored at once, choice 0 through the presenter's check
        assertEquals("720p", f.binding.textSection.labelSix.getText().toString());
        tap(f.binding.textSection.fifthRow);
        choose(2);
        assertEquals(2, ApplicationConfig.getInt("resolution"));
        assertEquals("480p", f.binding.textSection.labelSix.getText().toString());
        tap(f.binding.textSection.fifthRow);
        choose(0);
        assertEquals(0, ApplicationConfig.getInt("resolution"));
        assertEquals("1080p", f.binding.textSection.labelSix.getText().toString());
        // backing out of a dialog keeps the stored value
        tap(f.binding.textSection.secondRow);
        // cancel() closes the dialog without any row click, so bitrate stays 3 and the label stays
        // at 4 Mbps.
        ShadowDialog.getLatestDialog().cancel();
        AppRun.idle(300);
        assertEquals(3, ApplicationConfig.getInt("bitrate"));
        assertEquals("4 Mbps", f.binding.textSection.labelTwo.getText().toString());
    }

    @Test
    public void audioSourceNeedsTheMicrophoneForTheDialog() throws Exception {
        SettingsFragment f = open();
        // Remembers the latest dialog before the tap, so assertSame below proves the tap opened no
        // new one.
        Dialog shown = ShadowDialog.getLatestDialog();
        tap(f.binding.textSection.headerRow);
        // Without RECORD_AUDIO the tap only shows the toast with the pg string.
        assertEquals(app.getString(R.string.pg), ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(f.binding.textSection.headerRow);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With the microphone granted, the tap opens a list of three rows; row 2 is stored as 2
        // and shown as Microphone.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        choose(2);
        assertEquals(2, ApplicationConfig.getInt("audio_preference"));
        assertEquals("Microphone", f.binding.textSection.labelOne.getText().toString());
    }

    @Test
    public void batteryRowAsksForTheExemptionUntilItIsGiven() throws Exception {
        SettingsFragment f = open();
        assertEquals(View.VISIBLE, f.binding.textSection.firstRow.getVisibility());
        tap(f.binding.textSection.firstRow);
        Intent request = shadowOf(main).getNextStartedActivity();
        // The request names this package through a package: data URI.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:" + app.getPackageName(), request.getDataString());

        PowerManager power = app.getSystemService(PowerManager.class);
        // Marks the app as exempt in the PowerManager shadow; the row hides only after comeBack
        // lets the fragment check again.
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        comeBack();
        assertEquals(View.GONE, f.binding.textSection.firstRow.getVisibility());
    }

    @Test
    public void segmentSizeSheetStoresOnConfirmOnly() throws Exception {
        SettingsFragment f = open();
        // The label shows the stored 4.0 as 4.0G, and the sheet's bar starts at the same value.
        assertEquals("4.0G", f.binding.textSection.labelSeven.getText().toString());
        tap(f.binding.textSection.sixthRow);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        BubbleSeekBar bar = sheet.findViewById(R.id.segment_size_bar);
        assertEquals(4.0f, bar.getProgressFloat(), 0.01f);
        // Moving the bar alone stores nothing; only the confirm button writes 2.5, closes the
        // sheet and updates the label to 2.5G.
        bar.setProgress(2.5f);
        tap(sheet.findViewById(R.id.segment_size_confirm));
        assertFalse(sheet.isShowing());
        assertEquals(2.5f, ApplicationConfig.getSegmentSize(), 0.01f);
        assertEquals("2.5G", f.binding.textSection.labelSeven.getText().toString());

        tap(f.binding.textSection.sixthRow);
        sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        ((BubbleSeekBar) sheet.findViewById(R.id.segment_size_bar)).setProgress(1.0f);
        // Cancelling after moving the bar to 1.0 keeps 2.5 stored and shown, so values are written
        // on confirm only.
        sheet.cancel();
        AppRun.idle(300);
        assertFalse(sheet.isShowing());
        assertEquals(2.5f, ApplicationConfig.getSegmentSize(), 0.01f);
        assertEquals("2.5G", f.binding.textSection.labelSeven.getText().toString());
    }

    @Test
    public void showTouchesOpensItsPageWhichLeadsToTheDeveloperOptions() throws Exception {
        SettingsFragment f = open();
        tap(f.binding.textSection.seventhRow);
        Intent next = AppRun.nextStarted(main, ShowTouchActivity.class);
        assertNotNull(next);
        ShowTouchActivity page = AppRun.open(ShowTouchActivity.class, next);
        // show_touch_open on that page starts the system developer settings screen, read from the
        // page's own started activities.
        tap(page.findViewById(R.id.show_touch_open));
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
                shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void labelsShowEstimatedTimeLogFolderAndVersion() throws Exception {
        // 1 GiB free: at 8 Mbit/s (bitrate 0) that is 128 periods of 8 s
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        SettingsFragment f = open();
        // 128 periods of 8 s are 1024 s, shown as 00:17:04. Picking bitrate 3 (4 Mbps) halves the
        // rate, so the same space lasts 2048 s, or 00:34:08.
        assertEquals("Estimated recording time: 00:17:04", f.binding.textSection.labelFive.getText().toString());
        // The log label shows the file name log4j.txt; the folder label is checked only by its
        // /log4j ending.
        assertEquals("log4j.txt", f.binding.textSection.labelEight.getText().toString());
        assertTrue(f.binding.textSection.labelNine.getText().toString().endsWith("/log4j"));
        // The version row shows 1.0.
        assertEquals("1.0", f.binding.rowSection.valueText.getText().toString());
        // a smaller bitrate leaves more time; the label follows on the next visit
        tap(f.binding.textSection.secondRow);
        choose(3);
        comeBack();
        assertEquals("Estimated recording time: 00:34:08", f.binding.textSection.labelFive.getText().toString());
    }

    @Test
    public void controlCheckRowsToggleTheirSetting() throws Exception {
        SettingsFragment f = open();
        assertTrue(f.binding.sectionOne.firstCheckBox.isChecked());
        tap(f.binding.sectionOne.firstRow);
        // Each read uses the opposite of the expected value as its default, so an assertion passes
        // only if the key was really written.
        assertFalse(ApplicationConfig.getBoolean("capture_notification", true));
        assertFalse(f.binding.sectionOne.firstCheckBox.isChecked());
        // thirdRow drives secondCheckBox and fourthRow drives thirdCheckBox; rows and boxes are
        // not paired by position.
        tap(f.binding.sectionOne.thirdRow);
        assertTrue(ApplicationConfig.getBoolean("hide_floating_ball", false));
        assertTrue(f.binding.sectionOne.secondCheckBox.isChecked());
        tap(f.binding.sectionOne.fourthRow);
        assertFalse(ApplicationConfig.getBoolean("screen_off", true));
        // a second tap undoes the first
        tap(f.binding.sectionOne.fourthRow);
        assertTrue(ApplicationConfig.getBoolean("screen_off", false));
        assertTrue(f.binding.sectionOne.thirdCheckBox.isChecked());
        // After a full pause-to-resume cycle the boxes still match the stored flags.
        comeBack();
        assertFalse(f.binding.sectionOne.firstCheckBox.isChecked());
        assertTrue(f.binding.sectionOne.secondCheckBox.isChecked());
    }

    @Test
    public void shakeRowOpensTheShakeDialogWhoseBarStoresThePercent() throws Exception {
        SettingsFragment f = open();
        tap(f.binding.sectionOne.fifthRow);
        ShakeAlertDialog dialog = (ShakeAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected percent is one key increment above the current progress, so the test needs
        // no knowledge of the bar's range or step.
        int moved = dialog.sbShake.getProgress() + dialog.sbShake.getKeyProgressIncrement();
        // A DPAD_RIGHT key press moves the bar by its key increment and fires its change listener.
        // That listener both stores shake_percent and updates the detector's sensitivity.
        dialog.sbShake.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(moved, ApplicationConfig.getInt("shake_percent"));
        assertEquals(moved, dialog.shakeDetector.sensitivity);
        boolean checked = dialog.cbShake.isChecked();
        tap(dialog.findViewById(R.id.lu));
        assertEquals(!checked, dialog.cbShake.isChecked());
        tap(dialog.findViewById(R.id.k6));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toolBoxItemsStoreTheirFlagAndTellTheService() throws Exception {
        SettingsFragment f = open();
        // Drains the services started by the main screen, so each nextService() below belongs to
        // one tap.
        clearServices();
        // without the overlay permission showing is asked of the service, the flag stays off
        tap(f.binding.checkSection.secondRow);
        assertEquals("net.miterex.recorderx.ACTION_SHOW_CAPTURE", nextService().getAction());
        assertFalse(ApplicationConfig.getBoolean("show_capture", false));

        // With overlays allowed, the same tap both sends the show request and stores show_capture.
        // A second tap sends the hide action and clears the flag.
        ShadowSettings.setCanDrawOverlays(true);
        tap(f.binding.checkSection.secondRow);
        assertEquals("net.miterex.recorderx.ACTION_SHOW_CAPTURE", nextService().getAction());
        assertTrue(ApplicationConfig.getBoolean("show_capture", false));
        assertTrue(f.binding.checkSection.secondCheckBox.isChecked());
        tap(f.binding.checkSection.secondRow);
        assertEquals("net.miterex.recorderx.ACTION_HIDE_CAPTURE", nextService().getAction());
        assertFalse(ApplicationConfig.getBoolean("show_capture", true));
        // fifthRow and thirdRow each send their own show action and set their own flag on the
        // first tap.
        tap(f.binding.checkSection.fifthRow);
        assertEquals("net.miterex.recorderx.ACTION_SHOW_RECORD", nextService().getAction());
        assertTrue(ApplicationConfig.getBoolean("show_record", false));
        tap(f.binding.checkSection.thirdRow);
        assertEquals("net.miterex.recorderx.ACTION_SHOW_DRAW_PAINT", nextService().getAction());
        assertTrue(ApplicationConfig.getBoolean("show_draw_paint", false));
        // the camera also needs the camera permission
        tap(f.binding.checkSection.firstRow);
        assertEquals("net.miterex.recorderx.ACTION_OPEN_CAMERA", nextService().getAction());
        assertFalse(ApplicationConfig.getBoolean("show_camera", false));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(f.binding.checkSection.firstRow);
        assertEquals("net.miterex.recorderx.ACTION_OPEN_CAMERA", nextService().getAction());
        assertTrue(ApplicationConfig.getBoolean("show_camera", false));
        assertTrue(f.binding.checkSection.firstCheckBox.isChecked());
        // duration and watermark are flags only
        tap(f.binding.checkSection.fourthRow);
        tap(f.binding.checkSection.sixthRow);
        // Neither of the two taps started a service, so the queue is still empty.
        assertNull(nextService());
        assertFalse(ApplicationConfig.getBoolean("unlimited_duration", true));
        assertFalse(ApplicationConfig.getBoolean("disable_watermark", true));
        // One tap on each row leaves both flags stored as false, and sixthCheckBox is unchecked.
        assertFalse(f.binding.checkSection.sixthCheckBox.isChecked());
    }

    @Test
    public void languageChoiceAppliesTheLocaleAndRecreates() throws Exception {
        SettingsFragment f = open();
        // The controller tells whether the activity was replaced: controller.get() is compared
        // with main after each pick.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        // the current language: stored, nothing to apply
        tap(f.binding.rowSection.firstRow);
        choose(0);
        // Picking the language already in use leaves the same activity in place.
        assertSame(main, controller.get());
        try {
            tap(f.binding.rowSection.firstRow);
            choose(2);
            assertEquals(2, ApplicationConfig.getIndex("languages"));
            // Index 2 applies Japanese to the application's configuration, and main is replaced by
            // a new activity.
            assertEquals("ja", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertNotSame(main, controller.get());
        } finally {
            // The default locale is put back even when an assertion fails, so later tests still
            // see English strings.
            Locale.setDefault(Locale.ENGLISH);
        }
    }

    @Test
    public void privacyAndTermsOpenTheWebPage() throws Exception {
        SettingsFragment f = open();
        tap(f.binding.rowSection.secondRow);
        WebActivity privacy = AppRun.open(WebActivity.class, AppRun.nextStarted(main, WebActivity.class));
        // The privacy page's toolbar title comes from the a1 string.
        assertEquals(app.getString(R.string.a1), privacy.binding.toolbar.getTitle().toString());
        assertEquals("https://policy.example/privacy-policy", shadowOf(privacy.binding.webView).getLastLoadedUrl());
        // Reporting 100 percent progress through the page's WebChromeClient hides the progress
        // bar; the terms page gets no such call and keeps it visible.
        shadowOf(privacy.binding.webView).getWebChromeClient().onProgressChanged(privacy.binding.webView, 100);
        assertEquals(View.GONE, privacy.binding.progressBar.getVisibility());
        // The toolbar's navigation button finishes the page.
        tap(navigationButton(privacy.binding.toolbar));
        assertTrue(privacy.isFinishing());

        tap(f.binding.rowSection.thirdRow);
        WebActivity terms = AppRun.open(WebActivity.class, AppRun.nextStarted(main, WebActivity.class));
        assertEquals(app.getString(R.string.a2), terms.binding.toolbar.getTitle().toString());
        assertEquals("https://app.example/terms-conditions", shadowOf(terms.binding.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, terms.binding.progressBar.getVisibility());
    }

    /**
     * Returns the toolbar's first ImageButton child, taken as its back button, and fails the test
     * if there is none.
     */
    private static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no back button");
    }

    @Test
    public void shareAppAndFeedbackOpenChoosers() throws Exception {
        SettingsFragment f = open();
        tap(f.binding.rowSection.fourthRow);
        // The share row starts a chooser that wraps a plain text intent whose text is the app's
        // store page.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=net.miterex.recorderx",
                share.getStringExtra(Intent.EXTRA_TEXT));

        tap(f.binding.rowSection.fifthRow);
        // The feedback row's chooser wraps an email intent with one recipient and the app name as
        // the subject.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@recorder.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(app.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void overlayCardAsksAndHidesOnceGranted() throws Exception {
        SettingsFragment f = open();
        // On a default start the overlay and microphone cards show and the storage card is hidden.
        assertEquals(View.VISIBLE, f.binding.cardSection.firstCard.getVisibility());
        assertEquals(View.VISIBLE, f.binding.cardSection.secondCard.getVisibility());
        assertEquals(View.GONE, f.binding.cardSection.thirdCard.getVisibility());
        clearServices();
        tap(f.binding.cardSection.firstCard);
        // The card sends the user to the system screen for the overlay permission.
        Intent overlay = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // back without the permission: the card stays
        comeBack();
        assertEquals(View.VISIBLE, f.binding.cardSection.firstCard.getVisibility());
        ShadowSettings.setCanDrawOverlays(true);
        comeBack();
        // Once overlays are allowed, the card hides on resume and the record tool's show action is
        // sent to the service.
        assertEquals(View.GONE, f.binding.cardSection.firstCard.getVisibility());
        assertEquals("net.miterex.recorderx.ACTION_SHOW_RECORD", nextService().getAction());
    }

    @Test
    public void microphoneCardAsksAndHidesOnceGranted() throws Exception {
        SettingsFragment f = open();
        assertEquals(View.VISIBLE, f.binding.cardSection.secondCard.getVisibility());
        AppRun.nextStarted(main, Activity.class); // drops the screens started so far
        // "deny" for good: the card stays, a dialog offers the app's settings
        tap(f.binding.cardSection.secondCard);
        // Denying keeps the card and opens a platform android.app.AlertDialog with the jv message;
        // its positive button closes that dialog.
        answerPermissionRequest(false, Manifest.permission.RECORD_AUDIO);
        assertEquals(View.VISIBLE, f.binding.cardSection.secondCard.getVisibility());
        android.app.AlertDialog denied = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.jv), shadowOf(denied).getMessage().toString());
        tap(denied.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertFalse(denied.isShowing());
        tap(f.binding.cardSection.secondCard);
        // A second tap makes a fresh request; allowing it hides the card.
        answerPermissionRequest(true, Manifest.permission.RECORD_AUDIO);
        assertEquals(View.GONE, f.binding.cardSection.secondCard.getVisibility());
    }

    /** The system's permission screen, that the request opened, answers "allow". */
    private void answerPermissionRequest(boolean allow, String... permissions) {
        // The request opens UtilsTransActivity, which is built here so its requested permissions
        // and request code can be read back from its shadow.
        Intent request = AppRun.nextStarted(main, UtilsTransActivity.class);
        UtilsTransActivity screen = AppRun.open(UtilsTransActivity.class, request);
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // The screen must ask for as many permissions as the test names; only the count is
        // compared, not the names.
        assertEquals(permissions.length, asked.length);
        // A new int array holds only zeros, which equal PERMISSION_GRANTED, so the allow branch
        // only has to grant on the application. The deny branch fills in PERMISSION_DENIED.
        int[] results = new int[asked.length];
        if (allow) {
            shadowOf(app).grantPermissions(asked);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        // The stored request code is passed back, so the screen matches the result to its own
        // request.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, results);
        AppRun.idle(300);
    }

    /** A subscriber, like the albums, of the storage grant. */
    public static final class StorageEvents {
        /**
         * Events received while registered, in order of delivery.
         */
        public final List<StoragePermissionEvent> seen = new ArrayList<>();

        /**
         * EventBus calls this for each posted StoragePermissionEvent while the instance is
         * registered.
         */
        @Subscribe
        public void on(StoragePermissionEvent event) {
            seen.add(event);
        }
    }

    @Test
    public void storageCardShowsBelowAndroid11AndPostsTheGrant() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to Q so the fragment takes its path for levels below Android 11 and shows
        // the storage card.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        StorageEvents events = new StorageEvents();
        EventBus.getDefault().register(events);
        try {
            SettingsFragment f = open();
            assertEquals(View.VISIBLE, f.binding.cardSection.thirdCard.getVisibility());
            // the videos tab asked at its start; this is the card's own request
            AppRun.nextStarted(main, Activity.class);
            tap(f.binding.cardSection.thirdCard);
            // Granting both read and write storage hides the card and posts exactly one
            // StoragePermissionEvent.
            answerPermissionRequest(true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            assertEquals(View.GONE, f.binding.cardSection.thirdCard.getVisibility());
            assertEquals(1, events.seen.size());
        } finally {
            EventBus.getDefault().unregister(events);
            // The real SDK level and the subscriber are restored even when an assertion fails, so
            // neither leaks into other tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void wifiTransferNeedsStorage() throws Exception {
        SettingsFragment f = open();
        tap(f.binding.innerBinding.headerLayout);
        // Without storage permission, the header shows the ae toast and starts no transfer screen.
        assertEquals(app.getString(R.string.ae), ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted(main, WifiTransferActivity.class));
        // The fragment's own STORAGE_PERMISSIONS set is granted, so the test follows whatever set
        // the fragment checks.
        shadowOf(app).grantPermissions(SettingsFragment.STORAGE_PERMISSIONS);
        tap(f.binding.innerBinding.headerLayout);
        assertNotNull(AppRun.nextStarted(main, WifiTransferActivity.class));
    }

    @Test
    public void mainScreenTabsCarryAWord() throws Exception {
        main = AppRun.startMain();
        // Tab order is videos, images, tools, settings, the indexes 0, 2 and 3 used with showTab
        // in these tests.
        String[] words = {"Videos", "Images", "Tools", "Settings"};
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], main.binding.tabLayout.getTabAt(i).getText().toString());
            assertNotNull(main.binding.tabLayout.getTabAt(i).getIcon());
        }
    }
}
