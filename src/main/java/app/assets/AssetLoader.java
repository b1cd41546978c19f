/*
 * Copies each bundled asset folder into a destination directory, one file at a time. A file that
 * already exists at the destination is skipped, so repeat calls copy only what is missing. Each
 * file is first written under a temporary ".part" name and then renamed to its final name.
 */
package app.assets;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the photo editor's bundled filter images out of the assets once. */
public final class AssetLoader {

    /** The asset folders that are copied. */
    public static final String[] FOLDERS = {"filter"};

    private AssetLoader() {
    }

    /** Copies each folder of {@link #FOLDERS} into {@code destDir}, skipping files already there. */
    public static void copyAssets(Context context, String destDir) {
        AssetManager assets = context.getAssets();
        for (String folder : FOLDERS) {
            try {
                String[] names = assets.list(folder);
                // A folder for which the asset manager returns no listing is skipped.
                if (names == null) {
                    continue;
                }
                File dir = new File(destDir, folder);
                dir.mkdirs();
                for (String name : names) {
                    File out = new File(dir, name);
                    // An existing copy is never overwritten, so a changed asset keeps its earlier
                    // copy.
                    if (!out.exists()) {
                        copy(assets, folder + "/" + name, out);
                    }
                }
            } catch (IOException e) {
                // An IOException stops the rest of that folder's files, but the loop still goes on
                // to the next folder.
                e.printStackTrace();
            }
        }
    }

    private static void copy(AssetManager assets, String path, File out) throws IOException {
        // Writing to "name.part" first means that a copy cut short never appears under the final
        // name, and the next run tries that file again because out still does not exist.
        File part = new File(out.getPath() + ".part");
        try (InputStream in = assets.open(path); OutputStream os = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
        part.renameTo(out);
    }
}
