/*
 * Translates camera setting enums into integer codes through three static lookup tables that the
 * class initializer fills once, and findKey reverses a lookup by scanning a table for a matching
 * code.
 */
package app.camera;

import java.util.HashMap;
import java.util.Map;

import com.otaliastudios.cameraview.controls.Control;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.WhiteBalance;

public final class CameraOptions {

    public static CameraOptions instance;

    // Setting values mapped to the integer constants the camera API expects
    public static final HashMap<Facing, Integer> facingValues = new HashMap<>();
    public static final HashMap<WhiteBalance, Integer> whiteBalanceValues = new HashMap<>();
    public static final HashMap<Flash, Integer> flashValues = new HashMap<>();

    static {
        // Within each table every code is distinct, so a reverse lookup through findKey can match
        // at most one key.
        facingValues.put(Facing.BACK, 1);
        facingValues.put(Facing.FRONT, 0);

        whiteBalanceValues.put(WhiteBalance.AUTO, 1);
        whiteBalanceValues.put(WhiteBalance.CLOUDY, 6);
        whiteBalanceValues.put(WhiteBalance.DAYLIGHT, 5);
        whiteBalanceValues.put(WhiteBalance.FLUORESCENT, 3);
        whiteBalanceValues.put(WhiteBalance.INCANDESCENT, 2);

        flashValues.put(Flash.OFF, 0);
        flashValues.put(Flash.ON, 18);
    }

    /**
     * Scans the keys in HashMap iteration order and returns the first one whose mapped value
     * equals value, or null when none matches; value must be non-null because equals is called on
     * it.
     */
    public final <C extends Control, T> C findKey(Map<C, T> map, T value) {
        for (C key : map.keySet()) {
            if (value.equals(map.get(key))) {
                return key;
            }
        }
        return null;
    }
}
