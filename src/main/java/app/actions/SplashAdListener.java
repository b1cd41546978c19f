/*
 * Serves as the splash host for the app-open ad helper. When told to proceed, it leaves the splash
 * screen for MainTabActivity after a 100 ms delay. The delay runs on an RxJava timer, and the
 * hand-off is observed on the Android main thread.
 */
package app.actions;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import net.miterex.recorderx.activity.MainTabActivity;
import net.miterex.recorderx.activity.SplashActivity;
import net.miterex.recorderx.util.AppOpenAdHelper;

public final class SplashAdListener implements AppOpenAdHelper.SplashHost {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void proceedToMain() {
        // Waits 100 ms, then on the main thread prepares exit, starts MainTabActivity and finishes
        // the splash. Errors and completion go to the default handlers.
        Observable.just(Boolean.TRUE).delay(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object p1) {
                // The emitted value is only a trigger and is never read.
                Boolean bool = (Boolean) p1;
                // prepareExit runs first, while the splash is still alive, before the main screen
                // starts.
                SplashActivity.prepareExit(SplashAdListener.this.activity);
                SplashAdListener.this.activity.startActivity(new Intent(SplashAdListener.this.activity, MainTabActivity.class));
                // Finishing removes the splash from the back stack, so Back on the main screen
                // does not return to it.
                SplashAdListener.this.activity.finish();
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }
}
