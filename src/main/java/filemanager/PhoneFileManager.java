/*
 * Manages files under a caller-supplied root as the "phone" manager. Each copy, create, delete,
 * zip, list, rename and save call first resolves its target File and runs it through isInsideRoot,
 * returning a Results error instead of touching the disk when the canonical path falls outside
 * rootPath. The disk work is delegated to the blankj utilcode FileUtils, ZipUtils and ConvertUtils
 * helpers, and listings are sorted with PhoneEntryComparator.
 */
package filemanager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import model.FileEntry;
import model.FileResult;

import response.Results;

import source.FileWriterSource;

/**
 * Manager named "phone" with a caller-supplied root.
 */
public final class PhoneFileManager extends FileManager {
    public PhoneFileManager(String rootPath) {
        super("phone", rootPath);
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test; with root /sdcard, /sdcard/../etc becomes /etc and is rejected. The root itself counts
     * as inside, and an IOException counts as outside.
     */
    private boolean isInsideRoot(File file) {
        try {
            String base = new File(rootPath).getCanonicalPath();
            String target = file.getCanonicalPath();
            // Appending the separator stops a sibling such as /sdcard2 from passing as inside root
            // /sdcard.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final FileResult copyFile(String path, String newPath) {
        File file = new File(path);
        if (!file.exists() || !isInsideRoot(file)) {
            return Results.error("File not found");
        }
        // The new name is resolved against the source's parent, so the copy lands beside the
        // original; a name containing ".." is caught by the second root check.
        File target = new File(file.getParentFile(), newPath);
        if (!isInsideRoot(target)) {
            return Results.error("File to copy failed");
        }
        boolean b = FileUtils.copy(file, target);
        return b ? Results.success("success") : Results.error("File to copy failed");
    }

    @Override
    public final FileResult createDir(String path, String dirname) {
        File dir = new File(path, dirname);
        if (!isInsideRoot(dir)) {
            return Results.error("Failed to create folder");
        }
        // An existing folder is reported as an error even though createOrExistsDir would succeed
        // on it.
        if (dir.exists()) {
            return Results.error("Folder is already exists");
        }
        boolean b = FileUtils.createOrExistsDir(dir);
        return b ? Results.success("success") : Results.error("Failed to create folder");
    }

    @Override
    public final FileResult deleteFile(String path) {
        File file = new File(path);
        if (!isInsideRoot(file)) {
            return Results.error("Filed to delete");
        }
        boolean b = FileUtils.delete(file);
        return b ? Results.success("success") : Results.error("Filed to delete");
    }

    @Override
    public final FileResult compressFile(String path) {
        File file = new File(path);
        if (!file.exists() || !isInsideRoot(file)) {
            return Results.error("File not found");
        }
        File targetFile;
        try {
            // Archives go to a FileManagerCache folder in the app's internal cache, named after
            // the source plus ".zip".
            String tempDir = PathUtils.join(PathUtils.getInternalAppCachePath(), "FileManagerCache");
            FileUtils.createOrExistsDir(tempDir);
            String targetPath = PathUtils.join(tempDir, file.getName() + ".zip");
            // Folders go through zipFiles with a one-element list and plain files through zipFile;
            // any exception becomes an error carrying its message.
            if (FileUtils.isDir(path)) {
                ZipUtils.zipFiles(Arrays.asList(new File(path)), new File(targetPath));
            } else {
                ZipUtils.zipFile(path, targetPath);
            }
            targetFile = new File(targetPath);
        } catch (Exception e) {
            return Results.error(e.getMessage());
        }
        // The zip calls' boolean results are ignored, so the archive's existence is the success
        // test.
        if (!targetFile.exists()) {
            return Results.error("File not found");
        }
        return Results.success("success", targetFile);
    }

    @Override
    public final List<FileEntry> listFiles(String path) {
        List<FileEntry> list = new ArrayList<>();
        // A path outside the root yields an empty list, not null.
        if (!isInsideRoot(new File(path))) {
            return list;
        }
        List<File> files = FileUtils.listFilesInDir(path);
        for (File file : files) {
            String size;
            // The second argument is the decimal count: sizes under 1024 bytes show whole bytes,
            // larger ones two decimals.
            if (file.length() < 1024) {
                long byteSizes = file.length();
                int unit = 0;
                size = ConvertUtils.byte2FitMemorySize(byteSizes, unit);
            } else {
                long byteSizes = file.length();
                int unit = 2;
                size = ConvertUtils.byte2FitMemorySize(byteSizes, unit);
            }
            // Folders get flag 1 and size "-"; the flag drives the comparator's folders-first
            // order.
            FileEntry entry = new FileEntry(
                    FileUtils.isDir(file) ? 1 : 0,
                    FileUtils.isDir(file) ? "-" : size,
                    FileUtils.getFileName(file),
                    TimeUtils.millis2String(FileUtils.getFileLastModified(file), "yy-MM-dd HH:mm"),
                    file.getAbsolutePath());
            list.add(entry);
        }
        Collections.<FileEntry>sort(list, new PhoneEntryComparator());
        return list;
    }

    @Override
    public final List<String> splitPath(String path) {
        // Splits on "/" and drops empty segments, so "/sdcard//DCIM/" gives [sdcard, DCIM]; no
        // root check is made here.
        String[] split = path.split("/");
        List<String> result = new ArrayList<>();
        for (String s : split) {
            if (s != null && !s.isEmpty()) {
                result.add(s);
            }
        }
        return result;
    }

    @Override
    public final File toFile(String path) {
        return new File(path);
    }

    @Override
    public final FileResult renameFile(String path, String newName) {
        File file = new File(path);
        if (!file.exists() || !isInsideRoot(file)) {
            // A missing or out-of-root source returns code 400, unlike the plain errors of the
            // other checks.
            return Results.errorWithCode(400, "File not found");
        }
        if (!isInsideRoot(new File(file.getParentFile(), newName))) {
            return Results.error("File to rename failed");
        }
        boolean b = FileUtils.rename(path, newName);
        return b ? Results.success("success") : Results.error("File to rename failed");
    }

    @Override
    public final FileResult saveFile(String path, FileWriterSource source) {
        try {
            // The target is path joined with the source's own file name, and an existing file
            // there is refused rather than overwritten.
            File file = new File(PathUtils.join(path, source.getFileName()));
            if (!isInsideRoot(file)) {
                return Results.error("File not found");
            }
            if (file.exists()) {
                return Results.error("File is already exists");
            }
            source.writeTo(file);
        } catch (Throwable e) {
            e.printStackTrace();
            return Results.error(e.getMessage());
        }
        return Results.success("success");
    }
}
