package app.provider;

import com.common.lib.layer.data.ApplicationConfig;

import overlay.PositionStore;

/** The provider App hands to the ServiceLocator: floating widget positions kept in the settings store. */
public final class DefaultProvider implements PositionStore {

    @Override
    public int[] loadPosition(String key) {
        return new int[]{ApplicationConfig.getInt(key + "_x", -1), ApplicationConfig.getInt(key + "_y", -1)};
    }

    @Override
    public void savePosition(String key, int x, int y) {
        ApplicationConfig.putInt(key + "_x", x);
        ApplicationConfig.putInt(key + "_y", y);
    }
}
