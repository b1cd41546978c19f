/*
 * Chooses a platform helper: FallbackPlatformHelper when the Android API level is known and below
 * 24, otherwise ModernPlatformHelper, including off Android where the level cannot be read.
 * SdkVersion reads Build.VERSION.SDK_INT by reflection once, when the class is first used, so this
 * code also loads on a plain JVM.
 */
package compat.platform;

import factory.HelperFactory;
import helper.FallbackPlatformHelper;
import helper.PlatformHelper;
import modern.ModernPlatformHelper;

public class CompatFactory extends HelperFactory {
    @Override
    public final PlatformHelper createHelper() {
        // Null means the level is unknown, which selects the modern helper.
        if (SdkVersion.sdkInt != null && SdkVersion.sdkInt < 24) {
            return new FallbackPlatformHelper();
        }
        return new ModernPlatformHelper();
    }

    public static final class SdkVersion {
        public static final Integer sdkInt;
        static {
            Integer val = null;
            try {
                // Reflection keeps the class loadable where android.os.Build is absent; any
                // failure leaves val null.
                Class cls = Class.forName("android.os.Build$VERSION");
                Object fieldVal = cls.getField("SDK_INT").get(null);
                val = (fieldVal instanceof Integer) ? (Integer)fieldVal : null;
            } catch(Throwable t) {
                // not running on Android
            }
            // Zero, negative and missing values are all stored as null.
            sdkInt = (val != null && val > 0) ? val : null;
        }
    }
}
