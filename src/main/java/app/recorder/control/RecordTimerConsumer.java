/*
 * Receives each elapsed-seconds value from the recording timer that onTick starts. While the
 * floating ball is shown, it passes the seconds to RecordTimerListener on the main thread and adds
 * that subscription to the menu controller's disposables. In every case it then posts a
 * RecordEvent carrying the seconds on EventBus.
 */
package app.recorder.control;

import event.RecordEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import org.greenrobot.eventbus.EventBus;

import net.miterex.recorderx.service.MediaProjectionService;

public final class RecordTimerConsumer implements Consumer<Long> {
    public final ScreenRecorder recorder;

    @Override
    public void accept(Long aLong) {
        MediaProjectionService service = (MediaProjectionService) recorder.host;
        FloatingMenuController menuController = service.recordingPanel;
        long seconds = aLong;
        // The ball update is skipped while the ball is hidden, but the event is still posted for
        // other listeners.
        if (menuController.floatingBall.shown) {
            menuController.disposables.add(Observable.just(Boolean.TRUE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RecordTimerListener(menuController, seconds),
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION));
        }
        EventBus.getDefault().post(new RecordEvent(aLong.longValue()));
    }

    public RecordTimerConsumer(ScreenRecorder recorder) {
        this.recorder = recorder;
    }
}
