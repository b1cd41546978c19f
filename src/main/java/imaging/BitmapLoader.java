package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Decodes images bundled in the app's assets. */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /** Decodes the asset at {@code assetPath} (e.g. "stickers/cartoon/01.webp"); null if it can't. */
    public static Bitmap load(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
