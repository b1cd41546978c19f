package app.recorder.control;

import report.ReportController;
import contract.ContextSource;

/**
 * Report controller built from the fragment's context; destroy has nothing to release.
 */
public final class BlankRecordController extends ReportController {

    public BlankRecordController(ContextSource fragment) {
        super(fragment.getContext());
    }

    @Override
    public void destroy() {
        // do nothing..
    }
}
