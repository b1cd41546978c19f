/*
 * A controller whose constructor builds a window layout params object and looks up the window
 * manager through the host cast to MediaProjectionService; destroy has nothing to release.
 */
package app.recorder.control;

import android.content.Context;
import android.view.WindowManager;

import app.base.Presenter;
import lifecycle.Lifecycle;
import net.miterex.recorderx.service.MediaProjectionService;

public final class WindowParamsController extends RecorderServiceBase implements Presenter {

    public WindowParamsController(Lifecycle host) {
        super(host);
        new WindowManager.LayoutParams(1024, 1024);
        WindowManager windowManager = (WindowManager) ((MediaProjectionService) host).getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void destroy() {
    }
}
