/*
 * Runs the wait before a recording starts. startCountdown uses the count_down setting as an index
 * into an integer resource array to get a number of seconds. With zero seconds,
 * StartRecordingConsumer runs after a 500 ms timer. Otherwise an overlay text view is added and an
 * interval stream drives CountdownTickConsumer, which updates the number and finally schedules the
 * start. The timer and the view are kept in fields so that destroy can cancel and remove them.
 */
package app.recorder.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import app.base.Presenter;
import com.common.lib.layer.data.ApplicationConfig;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import lifecycle.Lifecycle;
import overlay.OverlayUtils;
import permission.OverlayPermissionHelper;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.ApplyOverlayActivity;
import net.miterex.recorderx.service.MediaProjectionService;

import org.apache.log4j.Logger;

public final class CountdownLayer extends RecorderServiceBase implements Presenter {
    public WindowManager windowManager;
    /**
     * Holds the subscription stored last: the 500 ms start timer, the countdown interval, or the
     * start timer that CountdownTickConsumer puts here; destroy disposes only this one.
     */
    public Disposable countdownTimer;
    private TextView countdownView;

    public CountdownLayer(Lifecycle lifecycle) {
        super(lifecycle);
        windowManager = (WindowManager) ((MediaProjectionService) lifecycle).getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void destroy() {
        // Disposing stops any pending tick or start, so no tick or start runs after destroy.
        if (countdownTimer != null && !countdownTimer.isDisposed()) {
            countdownTimer.dispose();
        }
        // removeView throws for a view that is not added, and the tick consumer removes and
        // re-adds this view, so it may be detached at this point.
        if (countdownView != null && countdownView.isAttachedToWindow()) {
            windowManager.removeView(countdownView);
        }
        countdownView = null;
    }

    public void startCountdown() {

        ///如果没有开倒计时，则延迟500ms回调StartRecordingConsumer；
        ///如果已经开了倒计时，则每秒显示剩余时间，结束后再延迟500ms开始录制；

        int countdownIndex = ApplicationConfig.getInt("count_down");
        Logger logger;
        int seconds = service.getResources().getIntArray(R.array.h)[countdownIndex];

        logger = log;
        logger.getClass();

        if (seconds == 0) {
            countdownTimer = Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .subscribe(new StartRecordingConsumer(CountdownLayer.this),
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION);
        } else {

            // The countdown needs an overlay window, so without permission the permission screen
            // opens with the start-record action and no countdown runs.
            if (!OverlayPermissionHelper.getInstance().hasPermission(service)) {
                Objects.requireNonNull(log);
                Intent intent = new Intent(service, ApplyOverlayActivity.class);
                intent.setAction("net.miterex.recorderx.ACTION_START_RECORD");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((MediaProjectionService) host).startActivity(intent);
            } else {
                final TextView countTextView =
                        (TextView) LayoutInflater.from(service).inflate(R.layout.hl, null,
                                false);
                countdownView = countTextView;

                final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.format = PixelFormat.TRANSLUCENT;
                layoutParams.type = OverlayUtils.getWindowType(service);
                // The number is display only: because it is not touchable and not focusable,
                // touches and keys pass to the app underneath.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                layoutParams.windowAnimations = R.style.he;
                windowManager.addView(countTextView, layoutParams);

                // Emits 0 through seconds+1, the first at once and then one per second. For
                // example, with 3 seconds, ticks 0 to 2 show 3, 2 and 1, tick 3 removes the view,
                // and tick 4 schedules the start.
                countdownTimer = Observable.intervalRange(0, seconds + 2, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CountdownTickConsumer(CountdownLayer.this, seconds,
                                    countTextView, layoutParams),
                            new ErrorLogConsumer(CountdownLayer.this),
                            new CountdownDoneAction(CountdownLayer.this));
            }
        }
    }
}
