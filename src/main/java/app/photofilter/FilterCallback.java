package app.photofilter;

/**
 * Told which adjustment row of the FilterAdapter was tapped.
 */
public interface FilterCallback {

    void onFilterSelected(FilterAdapter.FilterItem item);
}
