package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Working replacement for CGE's image handler (org.wysaid, native, not served): holds one source
 * bitmap and a filter config, and renders the config with CGENativeLibrary's Java engine.
 */
public class CGEImageHandler {

    private Bitmap source;
    private String config = "";
    private Bitmap result;

    public boolean initWithBitmap(Bitmap bmp) {
        if (bmp == null) {
            return false;
        }
        source = bmp.copy(Bitmap.Config.ARGB_8888, false);
        result = source;
        return true;
    }

    public void setFilterWithConfig(String config) {
        this.config = config;
    }

    /** Renders the config on the source; the result is read with getResultBitmap. */
    public void processFilters() {
        if (source != null) {
            result = CGENativeLibrary.filterImage_MultipleEffects(source, config, 1.0f);
        }
    }

    public Bitmap getResultBitmap() {
        return result;
    }

    /** Drops the handler's bitmaps; a result already read stays usable. */
    public void release() {
        if (source != null && source != result) {
            source.recycle();
        }
        source = null;
        result = null;
    }
}
