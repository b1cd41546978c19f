package overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import floatingmenu.Extension;
import floatingmenu.WidgetSize;
import floatingwidget.FloatingWidget;
import floatingwidget.StatusBarProbe;
import floatingwidget.WidgetConfig;

/**
 * Puts a floating widget (and the status bar probe that measures the bar) into overlay windows,
 * and shows its menu of items in a window beside it. A widget without items calls the callback's
 * onDismiss() when tapped.
 */
public final class OverlayState {

    /** Tap callbacks of a widget; the widget calls onDismiss() when tapped without a menu. */
    public abstract static class DismissCallback {

        public void onDismiss() {
        }

        public void onShow() {
        }
    }

    /** Adds and removes the menu window. */
    public final class MenuWindow {

        /** Shows the menu beside the widget, on the side facing the middle of the screen. */
        public void open(View view) {
            if (view.getParent() != null) {
                return;
            }
            int width = menuSize != null ? menuSize.menuWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = menuSize != null ? menuSize.itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, height,
                    OverlayUtils.getWindowType(context),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.START | Gravity.TOP;
            int widgetWidth = widget.getWidth();
            lp.x = lastX + widgetWidth / 2 < screenWidth / 2 ? lastX + widgetWidth : lastX - Math.max(width, 0);
            lp.y = lastY;
            windowManager.addView(view, lp);
        }

        public void close(View view) {
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
        }
    }

    public final Context context;
    public final WindowManager windowManager;
    public final WidgetSize menuSize;
    public final FloatingWidget widget;
    public final StatusBarProbe probe;
    public final MenuWindow menu = new MenuWindow();
    public final LinearLayout menuView;

    /** The widget is on screen. */
    public boolean shown;
    public int screenWidth;
    public int screenHeight;
    /** Widget position at its last layout or tap; the menu opens there. */
    public int lastX;
    public int lastY;
    /** Menu items; an empty or null list makes a tap call the callback instead. */
    public List<Extension> items;
    public DismissCallback callback;

    /** menuSize null: a widget without a menu. */
    public OverlayState(Context context, WidgetConfig config, WidgetSize menuSize) {
        this.context = context;
        this.menuSize = menuSize;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        updateScreenSize();
        probe = new StatusBarProbe(context, this);
        probe.addOnLayoutChangeListener(probe.layoutListener);
        widget = new FloatingWidget(context, this, config);
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setBackgroundColor(0xCC303030);
        // A touch outside the menu closes it.
        menuView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    /** Adds the probe and the widget windows; nothing happens while shown. */
    public void show() {
        if (shown) {
            return;
        }
        windowManager.addView(probe, probe.params);
        probe.attached = true;
        widget.windowManager = windowManager;
        windowManager.addView(widget, widget.layoutParams);
        shown = true;
    }

    /** Removes the menu, the widget and the probe windows. */
    public void hide() {
        dismiss();
        if (widget.getParent() != null) {
            windowManager.removeView(widget);
        }
        if (probe.attached) {
            windowManager.removeView(probe);
            probe.attached = false;
        }
        shown = false;
    }

    /** Closes the menu. */
    public void dismiss() {
        menu.close(menuView);
    }

    /** Drops the windows when a menu item holding this state is released. */
    public void release() {
        hide();
    }

    /** Rebuilds the menu from items: one icon each, a tap runs the item. */
    public void showItems() {
        menuView.removeAllViews();
        if (items == null) {
            return;
        }
        for (Extension item : items) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.icon);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setOnClickListener(v -> item.onSelected());
            int height = menuSize != null ? menuSize.itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            menuView.addView(icon, new LinearLayout.LayoutParams(0, height, 1f));
        }
    }

    public int getStatusBarHeight() {
        return probe.getStatusBarHeight();
    }

    public void updateScreenSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
