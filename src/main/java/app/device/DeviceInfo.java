/*
 * Static helpers read identity facts from the platform: the package name, version code and name,
 * the Wi-Fi hardware address and the secure Android ID. The version lookups share one private
 * PackageInfo query. When a lookup fails they return 0, "" or a fixed address instead of throwing.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

/** Facts about the device and this app's build, written to the log at start. */
public final class DeviceInfo {

    /** The store channel the build was made for. */
    public static String channelName;

    private DeviceInfo() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 stands in for the version code when the package info cannot be found.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // An empty string stands in when the package info cannot be found.
        return info == null ? "" : info.versionName;
    }

    /** The Wi-Fi interface's hardware address, or Android's placeholder when it is hidden. */
    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 (in any letter case) that reports a hardware address
            // is used, and every other interface is skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte becomes two upper-case hex digits joined by colons; bytes 0x0A and
                    // 0xFF give "0A:FF".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // This fixed value is returned when no wlan0 address is found or when enumerating the
        // interfaces throws.
        return "02:00:00:00:00:00";
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 ask only for the basic package info, which is all that the version code and
            // version name need.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException yields null, which the version getters turn into their
            // defaults.
            return null;
        }
    }
}
