package com.common.lib.layer.data;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The app's settings store. Every value lives in {@link #kv}, which App sets at start; a put is
 * stored at once, so callers never commit.
 */
public final class ApplicationConfig {

    public static Context context;
    public static MMKV kv;
    /** Both names write straight through to {@link #kv}. */
    public static final Writer prefs = new Writer();
    public static final Writer preferences = prefs;

    /** The put methods that callers reach through {@link #prefs} and {@link #preferences}. */
    public static final class Writer {
        public void putFloat(String key, float value) {
            kv.putFloat(key, value);
        }

        public void putString(String key, String value) {
            kv.putString(key, value);
        }
    }

    /** Segment size in GB when none was chosen: a recording must not stop at a size of 0. */
    private static final float DEFAULT_SEGMENT_SIZE = 4.0f;

    private ApplicationConfig() {
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return kv.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        kv.putBoolean(key, value);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return kv.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        kv.putInt(key, value);
    }

    public static void putLong(String key, long value) {
        kv.putLong(key, value);
    }

    /** The index of a choice stored under key (a position in the setting's list). */
    public static int getIndex(String key) {
        return getInt(key, 0);
    }

    public static int getIndex(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static int getIntWithDefault(String key, int defValue) {
        return getInt(key, defValue);
    }

    /** The size, in GB, at which a recording is split ("segment_size"). */
    public static float getSegmentSize() {
        return kv.getFloat("segment_size", DEFAULT_SEGMENT_SIZE);
    }

    public static float getMaxFileSize() {
        return getSegmentSize();
    }

    public static float getTotalMemoryGb() {
        return getSegmentSize();
    }
}
