/*
 * A ReportController whose provider is cast to BaseActivity and so must be one; it also requests a
 * log4j logger, and destroy does nothing.
 */
package app.recorder.control;

import app.base.BaseActivity;
import report.ReportController;
import app.base.ContextProvider;
import org.apache.log4j.Logger;

public final class LogController extends ReportController {

    public LogController(ContextProvider activity) {
        super((BaseActivity) activity);
        Logger.getLogger(LogController.class);
    }

    @Override
    public void destroy() {
        // do nothing..
    }
}
