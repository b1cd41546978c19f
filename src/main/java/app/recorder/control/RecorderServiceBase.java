/*
 * Shared base for controllers owned by the recording service. The constructor casts the given
 * Lifecycle to MediaProjectionService, failing on null or another type, and keeps it both as
 * service and host. It also provides a per-class logger and a CompositeDisposable for
 * subscriptions.
 */
package app.recorder.control;

import java.util.Objects;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import lifecycle.Lifecycle;
import net.miterex.recorderx.service.MediaProjectionService;
import report.ReportController;

import org.apache.log4j.Logger;

public abstract class RecorderServiceBase extends ReportController {
    public Logger log = Logger.getLogger(getClass());
    public CompositeDisposable subscriptions = new CompositeDisposable();
    public MediaProjectionService service;
    public Lifecycle host;
    public RecorderServiceBase(Lifecycle host) {
        // The null check and cast run before the superclass is built, so a bad host fails before
        // any field is set.
        super(Objects.requireNonNull((MediaProjectionService)host));
        this.service = (MediaProjectionService)host;
        this.host = host;
    }
}
