/*
 * An RxJava map step that adds the given touch view to the ScreenCapture layer's window manager
 * with the given layout parameters, then passes its Boolean input on unchanged to the next step.
 */
package app.recorder.control;

import android.view.WindowManager;
import android.widget.ImageView;

import io.reactivex.rxjava3.functions.Function;

public final class AddViewOperator implements Function<Boolean, Boolean> {
    public final ScreenCapture layer;
    public final ImageView touchView;
    public final WindowManager.LayoutParams mLayoutParams;

    @Override
    public Boolean apply(final Boolean y) {
        layer.windowManager.addView(touchView, mLayoutParams);
        return y;
    }

    public AddViewOperator(ScreenCapture layer, ImageView touchView, WindowManager.LayoutParams mLayoutParams) {
        this.layer = layer;
        this.touchView = touchView;
        this.mLayoutParams = mLayoutParams;
    }
}
