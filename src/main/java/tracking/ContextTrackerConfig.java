/*
 * Adds an Android context and a profile name to the base tracker settings. Its builder takes the
 * context and starts the profile as "default". The constructor copies both fields from the builder
 * after the base constructor has copied the shared fields.
 */
package tracking;

import android.content.Context;

public final class ContextTrackerConfig extends TrackerConfig<ContextTrackerConfig.ContextTrackerConfigBuilder> {
    public Context context;
    public String profile;

    public ContextTrackerConfig(final ContextTrackerConfigBuilder contextTrackerConfigBuilder) {
        super(contextTrackerConfigBuilder);
        context = contextTrackerConfigBuilder.context;
        profile = contextTrackerConfigBuilder.profile;
    }

    public static final class ContextTrackerConfigBuilder extends TrackerConfig.TrackerConfigBuilder<ContextTrackerConfigBuilder, ContextTrackerConfig> {
        public Context context;
        public String profile;

        public ContextTrackerConfigBuilder(final Context context) {
            this.context = context;
            // The profile stays "default" unless the field is changed before the config is built.
            // TrackerInitTask passes it to route registration.
            this.profile = "default";
        }
    }
}
