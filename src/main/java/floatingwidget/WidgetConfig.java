package floatingwidget;

import android.graphics.drawable.Drawable;

/**
 * How a floating widget looks and where it first appears: the key its position is kept under,
 * its size in pixels, its icon, the gravity of its first placement and a vertical offset.
 */
public final class WidgetConfig {

    public final String key;
    public final int size;
    public final Drawable icon;
    public final int gravity;
    public final int offsetY;

    public WidgetConfig(String key, int size, Drawable icon, int gravity, int offsetY) {
        this.key = key;
        this.size = size;
        this.icon = icon;
        this.gravity = gravity;
        this.offsetY = offsetY;
    }
}
