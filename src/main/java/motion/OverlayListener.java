package motion;

/**
 * Receives the steps of a {@link DragScroller} animation.
 */
public interface OverlayListener {

    /** One animation step, from the old to the new scroller position. */
    void onScrolled(int oldX, int oldY, int newX, int newY);

    /** The animation has reached its end. */
    void onScrollFinished();
}
