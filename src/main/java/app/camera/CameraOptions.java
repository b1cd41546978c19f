package app.camera;

import java.util.HashMap;
import java.util.Map;

import cameracontrols.CameraFacing;
import cameracontrols.CameraSetting;
import cameracontrols.FlashMode;
import cameracontrols.WhiteBalance;

/**
 * Holds the camera's own integer codes for each setting, looked up by enum constant. Integers can
 * be mapped back to constants with findKey.
 */
public final class CameraOptions {

    public static CameraOptions instance;

    // Setting values mapped to the integer constants the camera API expects
    public static final HashMap<CameraFacing, Integer> facingValues = new HashMap<>();
    public static final HashMap<WhiteBalance, Integer> whiteBalanceValues = new HashMap<>();
    public static final HashMap<FlashMode, Integer> flashValues = new HashMap<>();

    static {
        facingValues.put(CameraFacing.BACK, 1);
        facingValues.put(CameraFacing.FRONT, 0);

        whiteBalanceValues.put(WhiteBalance.AUTO, 1);
        whiteBalanceValues.put(WhiteBalance.CLOUDY, 6);
        whiteBalanceValues.put(WhiteBalance.DAYLIGHT, 5);
        whiteBalanceValues.put(WhiteBalance.FLUORESCENT, 3);
        whiteBalanceValues.put(WhiteBalance.INCANDESCENT, 2);

        flashValues.put(FlashMode.OFF, 0);
        flashValues.put(FlashMode.ON, 18);
    }

    /**
     * Reverse lookup that returns a key mapped to value, or null if none is. A null value throws,
     * since equals is called on it. If two keys share a value, HashMap iteration order decides
     * which key is returned.
     */
    public final <C extends CameraSetting, T> C findKey(Map<C, T> map, T value) {
        for (C key : map.keySet()) {
            if (value.equals(map.get(key))) {
                return key;
            }
        }
        return null;
    }
}
