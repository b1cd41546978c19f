/*
 * Shows a toast in the recorder service's context saying that recording cannot start with the
 * current settings; onFinish runs it on the main thread after a failed recording.
 */
package app.recorder.control;

import io.reactivex.rxjava3.functions.Consumer;
import toast.ToastHelper;

public final class RecordErrorToastConsumer implements Consumer<Boolean> {
    public final ScreenRecorder.RecorderCallback callback;

    @Override
    public void accept(Boolean aBoolean) {
        ToastHelper.makeText(callback.recorder.service, "Cannot start screen recording, does not " +
                "support the current screen recording " +
                "settings").show();
    }

    public RecordErrorToastConsumer(ScreenRecorder.RecorderCallback callback) {
        this.callback = callback;
    }
}
