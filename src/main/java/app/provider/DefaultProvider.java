package app.provider;

import overlay.PositionStore;

/**
 * The provider App hands to the ServiceLocator. The floating widget passes no position to
 * savePosition(), so nothing is kept and loadPosition() reports "nothing saved" (placement by
 * gravity).
 */
public final class DefaultProvider implements PositionStore {

    @Override
    public int[] loadPosition() {
        return new int[]{-1, -1};
    }

    @Override
    public void savePosition() {
    }
}
