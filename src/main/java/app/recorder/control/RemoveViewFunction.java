/*
 * Screenshot pipeline step that removes the preview view from the window and passes the incoming
 * Boolean on unchanged.
 */
package app.recorder.control;

import android.widget.ImageView;

import io.reactivex.rxjava3.functions.Function;

public final class RemoveViewFunction implements Function {
    public final ImageView view;
    public final ScreenCapture screenCapture;

    @Override
    public final Object apply(Object o) {
        Boolean b = (Boolean)o;
        try {
            screenCapture.windowManager.removeView(view);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return b;
    }

    public RemoveViewFunction(final ScreenCapture screenCapture, final ImageView view) {
        this.screenCapture = screenCapture;
        this.view = view;
    }
}
