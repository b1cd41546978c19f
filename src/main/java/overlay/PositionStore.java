package overlay;

/** Where a floating widget's position is kept between shows, by the widget's key. */
public interface PositionStore {

    /** {x, y}; -1 in either means nothing is saved. */
    int[] loadPosition(String key);

    void savePosition(String key, int x, int y);
}
