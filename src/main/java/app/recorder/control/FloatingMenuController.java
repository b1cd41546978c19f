/*
 * Drives the recording floating ball and swaps its menu as the recording state changes. The
 * constructor sizes the ball and menu in dp, builds them and installs the start menu.
 * showRecordMenu and showPauseMenu each replace the item list with three new items, and every item
 * dismisses the ball after acting. Items reach the rest of the service by casting host to
 * MediaProjectionService and using its recordController or toolBoxController. activateRecordBall
 * shows the ball on the main thread once overlay permission exists, and restoreRecordBall repeats
 * that only when show_record was stored as true.
 */
package app.recorder.control;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.common.lib.layer.data.ApplicationConfig;

import java.util.ArrayList;

import util.DensityUtil;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.base.Presenter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import encoder.RecordHandler;
import compat.ColorResources;
import lifecycle.Lifecycle;
import floatingwidget.WidgetConfig;
import overlay.OverlayState;
import io.reactivex.rxjava3.internal.functions.Functions;
import permission.OverlayPermissionHelper;
import floatingmenu.Extension;
import floatingmenu.WidgetSize;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.MainTabActivity;
import net.miterex.recorderx.service.MediaProjectionService;
import org.greenrobot.eventbus.EventBus;
import event.OverlayChangedEvent;

/**
 * Floating ball controller.
 */
public final class FloatingMenuController extends RecorderServiceBase implements Presenter {

    /**
     * Shared with the listener classes, which show it, hide it, or change its items, icon and
     * label from outside.
     */
    public OverlayState floatingBall;

    /**
     * Holds the main-thread subscriptions from activateRecordBall. destroy disposes every show
     * still queued, and anything added after that is disposed at once.
     */
    public CompositeDisposable disposables;

    public FloatingMenuController(Lifecycle host) {
        super(host);
        disposables = new CompositeDisposable();
        int ballSize = DensityUtil.dpToPx(service, 40.0F);
        Drawable icon = service.getDrawable(R.mipmap.b);
        WidgetConfig diameters = new WidgetConfig("record", ballSize, icon, 5, 300);
        int menuWidth = DensityUtil.dpToPx(service, 160.0F);
        int itemHeight = DensityUtil.dpToPx(service, 40.0F);
        WidgetSize menuDiameters = new WidgetSize(menuWidth, itemHeight);
        floatingBall = new OverlayState(service, diameters, menuDiameters);
        // The ball starts with the start menu, so the first tap offers start recording, the main
        // activity and the tool box.
        showStartMenu();
    }

    public void showStartMenu() {
        Extension startMenu = new Extension(service.getDrawable(R.drawable.lk)) {
            @Override
            public final void onSelected() {
                // Starting goes through the service's prepare-projection action with a
                // start-record sub action, not through the record controller directly.
                Intent preRecorderStartIntent = new Intent(FloatingMenuController.this.service, MediaProjectionService.class);
                preRecorderStartIntent.setAction("net.miterex.recorderx.ACTION_PREPARE_PROJECTION");
                preRecorderStartIntent.putExtra("net.miterex.recorderx.EXTRA_SUB_ACTION", "net.miterex.recorderx.SUB_ACTION_START_RECORD");
                ColorResources.startService(FloatingMenuController.this.service, preRecorderStartIntent);
                FloatingMenuController.this.floatingBall.dismiss();
            }
        };
        Extension menuItem = new Extension(service.getDrawable(R.drawable.mk)) {
            @Override
            public final void onSelected() {
                Intent openActivity = new Intent(FloatingMenuController.this.service, MainTabActivity.class);
                // NEW_TASK is required because the activity is started from a service, not from an
                // activity.
                openActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((MediaProjectionService) FloatingMenuController.this.host).startActivity(openActivity);
                FloatingMenuController.this.floatingBall.dismiss();
            }
        };
        Extension toolsMenu = new Extension(service.getDrawable(R.drawable.pc)) {
            @Override
            public final void onSelected() {
                // Requires host to be MediaProjectionService; the tool box's showDialog redirects
                // to the permission screen itself when overlay drawing is not allowed.
                MediaProjectionService projectionService = (MediaProjectionService) FloatingMenuController.this.host;
                projectionService.toolBoxController.showDialog();
                FloatingMenuController.this.floatingBall.dismiss();
            }
        };
        ArrayList<Extension> startItems = new ArrayList<>();
        startItems.add(startMenu);
        startItems.add(menuItem);
        startItems.add(toolsMenu);
        // Assigning a new list and calling showItems refreshes the ball's menu. The other two
        // builders do the same, so whichever builder ran last decides which three items appear.
        floatingBall.items = startItems;
        floatingBall.showItems();
    }

    public void restoreRecordBall() {
        boolean showOverlay = ApplicationConfig.getBoolean("show_record", false);
        // Restores the ball only when an earlier activateRecordBall stored show_record as true.
        if (showOverlay) activateRecordBall();
    }

    public void activateRecordBall() {
        // Without overlay permission nothing is shown and show_record is not written; unlike
        // DrawPaintController, no permission screen is opened.
        if (!OverlayPermissionHelper.getInstance().canDraw(service)) {
            return;
        }
        // Observable.just with observeOn moves the flag write, the show and the event post onto
        // the main thread, even when called from another thread. Errors go to RxJava's global
        // error handler, and completion is ignored.
        disposables.add(Observable.just(Boolean.TRUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    ApplicationConfig.putBoolean("show_record", true);
                    floatingBall.show();
                    EventBus.getDefault().post(new OverlayChangedEvent());
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        );
    }

    public void showRecordMenu() {
        Extension saveMenu = new Extension(service.getDrawable(R.drawable.na)) {
            @Override
            public final void onSelected() {
                MediaProjectionService projectionService = (MediaProjectionService) FloatingMenuController.this.host;
                RecordHandler session = projectionService.recordController.encoder;
                // With no encoder session the message is skipped, but the ball is still dismissed.
                if (session != null) {
                    // Message code 3 is targeted at the worker handler and put ahead of queued
                    // messages, so it runs before earlier posted work.
                    Message message = Message.obtain(session.worker, 3);
                    session.worker.sendMessageAtFrontOfQueue(message);
                }
                FloatingMenuController.this.floatingBall.dismiss();
            }
        };
        Extension stopMenu = new Extension(service.getDrawable(R.drawable.p3)) {
            @Override
            public final void onSelected() {
                MediaProjectionService projectionService = (MediaProjectionService) FloatingMenuController.this.host;
                projectionService.recordController.toggleRecording();
                FloatingMenuController.this.floatingBall.dismiss();
            }
        };
        Extension toolsMenu = new Extension(service.getDrawable(R.drawable.pc)) {
            @Override
            public final void onSelected() {
                MediaProjectionService projectionService = (MediaProjectionService) FloatingMenuController.this.host;
                projectionService.toolBoxController.showDialog();
                FloatingMenuController.this.floatingBall.dismiss();
            }
        };
        ArrayList<Extension> recordItems = new ArrayList<>();
        recordItems.add(saveMenu);
        recordItems.add(stopMenu);
        recordItems.add(toolsMenu);
        floatingBall.items = recordItems;
        floatingBall.showItems();
    }

    public void showPauseMenu() {
        Extension pauseMenu = new Extension(service.getDrawable(R.drawable.nl)) {
            @Override
            public final void onSelected() {
                MediaProjectionService projectionService = (MediaProjectionService) FloatingMenuController.this.host;
                RecordHandler session = projectionService.recordController.encoder;
                if (session != null) {
                    // Same pattern as the save item, but with message code 4.
                    Message message = Message.obtain(session.worker, 4);
                    session.worker.sendMessageAtFrontOfQueue(message);
                }
                FloatingMenuController.this.floatingBall.dismiss();
            }
        };
        Extension stopMenu = new Extension(service.getDrawable(R.drawable.p3)) {
            @Override
            public final void onSelected() {
                MediaProjectionService projectionService = (MediaProjectionService) FloatingMenuController.this.host;
                projectionService.recordController.toggleRecording();
                FloatingMenuController.this.floatingBall.dismiss();
            }
        };
        Extension toolsMenu = new Extension(service.getDrawable(R.drawable.pc)) {
            @Override
            public final void onSelected() {
                MediaProjectionService projectionService = (MediaProjectionService) FloatingMenuController.this.host;
                projectionService.toolBoxController.showDialog();
                FloatingMenuController.this.floatingBall.dismiss();
            }
        };
        ArrayList<Extension> stopItems = new ArrayList<>();
        stopItems.add(pauseMenu);
        stopItems.add(stopMenu);
        stopItems.add(toolsMenu);
        floatingBall.items = stopItems;
        floatingBall.showItems();
    }

    @Override
    public final void destroy() {
        // Hides the ball only when shown; the isDisposed check makes a second destroy skip
        // disposal.
        if (floatingBall.shown) {
            floatingBall.hide();
        }
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
