package util;

import java.util.Collections;
import java.util.List;

/** Builds the sticker panel's lists of asset paths. */
public final class StickerCatalog {

    private StickerCatalog() {
    }

    public static void addAll(List<String> list, String... paths) {
        Collections.addAll(list, paths);
    }
}
