/*
 * Handles one countdown tick. The tick index is subtracted from totalSeconds to get the remaining
 * count. A positive count redraws the overlay number by removing the view, setting the text and
 * adding the view back. Zero removes the view. Minus one starts a 500 ms timer that runs
 * StartRecordingConsumer, and stores it in the layer's countdownTimer so destroy can still cancel
 * it.
 */
package app.recorder.control;

import android.view.WindowManager;
import android.widget.TextView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class CountdownTickConsumer implements Consumer<Long> {
    public final CountdownLayer layer;
    public final int totalSeconds;
    public final TextView countTextView;
    public final WindowManager.LayoutParams layoutParams;

    @Override
    public void accept(Long aLong) {
        long remain = totalSeconds - aLong;
        Objects.requireNonNull(layer.log);
        if(remain == 0){
            // A failed removal is only printed, so a view that is already detached does not end
            // the countdown stream.
            try {
                layer.windowManager.removeView(countTextView);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }else if(remain == -1){
            layer.countdownTimer = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribe(new StartRecordingConsumer(layer));
        }else {
            try {
                layer.windowManager.removeView(countTextView);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            countTextView.setText(String.valueOf(remain));
            layer.windowManager.addView(countTextView, layoutParams);
        }
    }

    public CountdownTickConsumer(CountdownLayer layer, int totalSeconds, TextView countTextView,
                                 WindowManager.LayoutParams layoutParams) {
        this.layer = layer;
        this.totalSeconds = totalSeconds;
        this.countTextView = countTextView;
        this.layoutParams = layoutParams;
    }
}
