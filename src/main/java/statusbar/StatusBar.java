package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Styles an activity's status and navigation bars: collect the settings, then apply them with
 * {@link #init()}.
 */
public final class StatusBar {

    private final Activity activity;
    private boolean transparent;
    private boolean darkFont;
    private boolean darkNavigationIcons;
    private int navigationColorRes;

    private StatusBar(Activity activity) {
        this.activity = activity;
    }

    public static StatusBar with(Activity activity) {
        return new StatusBar(activity);
    }

    /** The content is laid out under a transparent status bar. */
    public StatusBar transparentStatusBar() {
        transparent = true;
        return this;
    }

    /** Dark status bar icons, for a light background (API 23+). */
    public StatusBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    /** Dark navigation bar icons, for a light background (API 26+). */
    public StatusBar navigationBarDarkIcon(boolean dark) {
        darkNavigationIcons = dark;
        return this;
    }

    /** Navigation bar colour, as a colour resource. */
    public StatusBar navigationBarColor(int colorRes) {
        navigationColorRes = colorRes;
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (darkNavigationIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        if (navigationColorRes != 0) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navigationColorRes));
        }
        decor.setSystemUiVisibility(flags);
    }
}
