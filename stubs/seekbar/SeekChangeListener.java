package seekbar;

/**
 * Replaces IndicatorSeekBar's seek-change listener (not served): a working replacement, told when
 * the bar moves and when a drag starts and stops.
 */
public interface SeekChangeListener {

    void onSeeking();

    void onStartTrackingTouch();

    void onStopTrackingTouch();
}
