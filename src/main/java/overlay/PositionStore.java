package overlay;

/** Where the floating widget's position is kept between shows. */
public interface PositionStore {

    /** {x, y}; -1 in either means nothing is saved. */
    int[] loadPosition();

    void savePosition();
}
