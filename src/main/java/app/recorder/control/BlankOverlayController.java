/*
 * A ReportController built from the provider's context that also acts as a SettingsView; destroy
 * releases nothing.
 */
package app.recorder.control;

import settings.SettingsView;
import report.ReportController;
import app.base.ContextProvider;

public final class BlankOverlayController extends ReportController implements SettingsView {

    public BlankOverlayController(ContextProvider host) {
        super(host.getContext());
    }

    @Override
    public void destroy() {
        // do nothing..
    }
}
