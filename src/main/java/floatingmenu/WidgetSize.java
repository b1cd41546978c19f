package floatingmenu;

/**
 * Size of a floating widget's menu: its width and the height of its row of items, in pixels.
 */
public final class WidgetSize {

    public final int menuWidth;
    public final int itemHeight;

    public WidgetSize(int menuWidth, int itemHeight) {
        this.menuWidth = menuWidth;
        this.itemHeight = itemHeight;
    }
}
