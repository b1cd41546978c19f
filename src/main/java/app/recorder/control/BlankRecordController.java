/*
 * A ReportController built from the given provider's context, with no extra state and a destroy
 * that does nothing.
 */
package app.recorder.control;

import report.ReportController;
import app.base.ContextProvider;

public final class BlankRecordController extends ReportController {

    public BlankRecordController(ContextProvider fragment) {
        super(fragment.getContext());
    }

    @Override
    public void destroy() {
        // do nothing..
    }
}
