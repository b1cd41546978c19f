/*
 * Writes a bitmap to disk at quality 100, either to the given path or to a timestamped sibling
 * path, and picks the compression format from the file extension. Both save methods do nothing
 * unless the static saveLock has been assigned, so a caller must set it before saving.
 */
package app.callback;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.storage.AppLog;

/**
 * 图片保存工具
 */
public final class ImageSaver {

    /**
     * 非空时才执行保存
     */
    public static SaveToken saveLock;

    /**
     * 保存图片到指定位置
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) throws IOException {
        // With no token, the call returns silently and the file is never opened or created.
        if (saveLock == null) {
            return;
        }

        File imageFile = new File(filePath);
        String extension = FileUtils.getFileExtension(imageFile).toLowerCase();
        // The stream is opened, which creates or truncates the file, before the format is chosen,
        // and the finally block closes it even if compression throws.
        OutputStream outputStream = new FileOutputStream(imageFile);
        Bitmap.CompressFormat format;
        if ("jpg".equals(extension) || "jpeg".equals(extension)) {
            format = Bitmap.CompressFormat.JPEG;
        } else if ("png".equals(extension) || "bmp".equals(extension)) {
            format = Bitmap.CompressFormat.PNG;
        } else if ("webp".equals(extension)) {
            format = Bitmap.CompressFormat.WEBP;
        } else {
            // bmp has no encoder in this chain and is written as PNG data; an empty or unlisted
            // extension falls back to JPEG.
            format = Bitmap.CompressFormat.JPEG;
        }
        try {
            bitmap.compress(format, 100, outputStream);
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }

    /**
     * 保存图片副本
     */
    public static void saveBitmapCopy(Bitmap bitmap, String filePath) throws IOException {
        if (saveLock == null) {
            return;
        }

        String extension = FileUtils.getFileExtension(new File(filePath)).toLowerCase();
        String destPath;
        if (extension.length() == 0) {
            destPath = filePath + "_copy_" + AppLog.timestamp();
        } else {
            // Example: for /a/b.png the search for .png yields /a/b_copy_<timestamp>.png. The
            // search uses the lowercased extension, so for /a/b.PNG it finds nothing and the
            // suffix goes after the whole name.
            int i = filePath.lastIndexOf('.' + extension);
            if (i < 0) {
                destPath = filePath + "_copy_" + AppLog.timestamp();
            } else {
                destPath = filePath.substring(0, i) + "_copy_" + AppLog.timestamp() + '.' + extension;
            }
        }
        File imageFile = new File(destPath);
        OutputStream outputStream = new FileOutputStream(imageFile);
        Bitmap.CompressFormat format;
        if ("jpg".equals(extension) || "jpeg".equals(extension)) {
            format = Bitmap.CompressFormat.JPEG;
        } else if ("png".equals(extension) || "bmp".equals(extension)) {
            format = Bitmap.CompressFormat.PNG;
        } else if ("webp".equals(extension)) {
            format = Bitmap.CompressFormat.WEBP;
        } else {
            format = Bitmap.CompressFormat.JPEG;
        }
        try {
            bitmap.compress(format, 100, outputStream);
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }

    public interface SaveToken {
    }
}
