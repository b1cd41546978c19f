package report;

import android.content.Context;

import app.base.Presenter;

/** Base presenter of the screens and the recording service; holds the host's context. */
public class ReportController implements Presenter {
    public final Context context;

    public ReportController(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
    }

    /** Runs the action at once, on the caller's thread (the tool box rows). */
    public void performAction(contract.Action action) {
        action.perform();
    }
}
