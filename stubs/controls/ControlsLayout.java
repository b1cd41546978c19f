package controls;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Plain stand-in for a merged library internal that the app never reaches: the layout manager of
 * the player's control view, whose steps R8 merged into app.callback.UiTaskRunnable kind 5 and
 * ViewTaskRunnable kind 4 (kinds that no app code creates).
 */
public abstract class ControlsLayout {

    public View playerView;
    public View controlsBackground;
    public View timeBar;
    public View timeView;
    public View overflowShowButton;
    public View extraControlsScrollView;
    public ViewGroup basicControls;
    public ViewGroup extraControls;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    public List<View> shownButtons;
    public boolean isMinimalMode;
    public int uxState;

    /** Tells whether the button is hidden in minimal mode. */
    public abstract boolean shouldHideInMinimalMode(View button);

    /** Returns the view's width plus its left and right margins, 0 for no view. */
    public static int widthWithMargins(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            width += margins.leftMargin + margins.rightMargin;
        }
        return width;
    }
}
