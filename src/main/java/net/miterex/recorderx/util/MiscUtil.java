/*
 * Static helpers shared across the app: Base64 conversion, random code generation, one-time setup
 * of MMKV storage, Firebase Analytics and Enhancer, and event reporting. init must run before kv
 * or reportTo, since both read static fields it sets. reportTo builds a Bundle from key, value
 * pairs and logs it under the given name prefixed with "s_".
 */
package net.miterex.recorderx.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.Keep;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;

import java.util.Random;

import net.miterex.recorderx.enimg.Enhancer;

@Keep
public class MiscUtil {

  /**
   * Default MMKV instance set by initSp; it stays null if that call throws.
   */
  public static MMKV _mmkv;

  public static FirebaseAnalytics sFirebaseAnalytics;

  public static byte[] decodeBase64(String str) {
    return Base64.decode(str, 3);
  }

  public static String encodeBase64(byte[] data) {
    return Base64.encodeToString(data, 3);
  }

  /**
   * Each position is a letter or a digit with equal chance, and each letter is uppercase or
   * lowercase with equal chance. A length of 0 or less gives an empty string, and length 3 might
   * give "a7Q".
   */
  public static String generateCode(int length) {
    Random random = new Random();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < length; i++) {
      boolean isChar = random.nextInt(2) % 2 == 0;
      if(isChar) {
        // 65 and 97 are the char codes of 'A' and 'a', so adding 0 to 25 yields one letter of that
        // case.
        int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
        sb.append((char) (choice + random.nextInt(26)));
      } else {
        sb.append(Integer.toString(random.nextInt(10)));
      }
    }
    return sb.toString();
  }

  @Keep
  public static void init(Context context) {
    initMmkv(context);
    sFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    Enhancer.init(context, 22123001);
  }

  @Keep
  private static void initMmkv(Context context) {
    MMKV.initialize(context);
    // A failure here is printed and swallowed, leaving _mmkv null so that init still goes on to
    // set up analytics.
    try {
      initSp();
    } catch (Throwable ignored) {
      ignored.printStackTrace();
    }
  }

  @Keep
  private static void initSp() {
    MiscUtil._mmkv = MMKV.defaultMMKV();
  }

  public static MMKV kv() {
    return MiscUtil._mmkv;
  }

  @Keep
  public static void reportTo(String s, Object ... args) {
    Bundle bundle = new Bundle();
    // Pairs are handled as in FirebaseAnalyticsUtil.logEvent: a trailing key without a value and
    // null values are dropped, and unknown types are stored as strings.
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
          bundle.putString(key, value.toString());
        }
      }
    }
    // Example: reportTo("open", "n", 2) logs the event "s_open" with the int n=2.
    sFirebaseAnalytics.logEvent(
      "s_" + s,
      bundle
    );
  }
}
