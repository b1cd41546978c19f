/*
 * Static wrappers around a shared FirebaseAnalytics instance; analytics must be assigned before
 * any method is called. logEvent turns a flat key, value, key, value argument list into a Bundle.
 */
package net.miterex.recorderx.util;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsUtil {

  public static FirebaseAnalytics analytics;

  public static void logSimpleEvent(String name) {
    analytics.logEvent(name, null);
  }

  public static void logBundleEvent(String name, Bundle params) {
    analytics.logEvent(name, params);
  }

  @Keep
  public static void logEvent(String s, Object ... args) {
    Bundle bundle = new Bundle();
    // Arguments are read in pairs, and a trailing key without a value or a pair with a null value
    // is skipped. Example: ("a", 1, "b", null, "c") puts only the int a=1.
    for (int i = 0; i < args.length; i += 2) {
      String key = args[i].toString();
      if (i + 1 < args.length) {
        Object value = args[i + 1];
        if (value == null) {
          continue;
        }
        if (value instanceof String) {
          bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
          bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
          bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
          bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
          bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
          bundle.putDouble(key, (Double) value);
        } else {
          // Any other type is stored as its toString text.
          bundle.putString(key, value.toString());
        }
      }
    }
    // The event is logged even when every pair was skipped and the bundle is empty.
    analytics.logEvent(s, bundle);
  }
}
