package app.device;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The app's settings file, assets/app.properties (log file size in MB and backup count). */
public class AppProperties extends Properties {

    public static final String FILE_NAME = "app.properties";

    public AppProperties(Context context) throws IOException {
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            load(in);
        }
    }
}
