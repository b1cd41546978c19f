package app.actions;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Consumer;
import app.handlers.DefaultHandlers;
import app.pipeline.Pipeline;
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
        // the splash. Errors and completion go to DefaultHandlers.
        Pipeline.start().delay(100L, TimeUnit.MILLISECONDS).onScheduler(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object p1) {
                Boolean bool = (Boolean) p1;
                SplashActivity.prepareExit(SplashAdListener.this.activity);
                SplashAdListener.this.activity.startActivity(new Intent(SplashAdListener.this.activity, MainTabActivity.class));
                SplashAdListener.this.activity.finish();
            }
        }, DefaultHandlers.onError, DefaultHandlers.onComplete);
    }
}
