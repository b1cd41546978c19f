/*
 * Manages files confined to a root directory under a name given by the caller; ImagesFileManager
 * and VideosFileManager extend it and only pass their name and root, since every operation is
 * final. Each operation except splitPath and toFile resolves a File and checks it with
 * isInsideRoot before delegating to the blankj utilcode helpers. Results come back as Results
 * success or error values, and listings are sorted with EntryComparator.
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

public class RootFileManager extends FileManager {
    public RootFileManager(String name, String rootPath) {
        super(name, rootPath);
    }

    /**
     * Works on canonical paths, so symbolic links and ".." are resolved first; with root
     * /data/img, /data/img/../x becomes /data/x and fails. The root path itself passes, and an
     * IOException during resolution fails.
     */
    private boolean isInsideRoot(File file) {
        try {
            String base = new File(rootPath).getCanonicalPath();
            String target = file.getCanonicalPath();
            // The trailing separator keeps /data/img2 from matching root /data/img by raw prefix.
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
        // newPath is taken relative to the source's folder, and the second check rejects names
        // that resolve outside the root.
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
        // Existing folders are refused here, because createOrExistsDir would otherwise report
        // success for them.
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
            // The zip is written to FileManagerCache under the internal app cache as the source
            // name plus ".zip".
            String tempDir = PathUtils.join(PathUtils.getInternalAppCachePath(), "FileManagerCache");
            FileUtils.createOrExistsDir(tempDir);
            String targetPath = PathUtils.join(tempDir, file.getName() + ".zip");
            // A folder is zipped through zipFiles as a single-element list, a file through
            // zipFile; thrown exceptions become error results with their message.
            if (FileUtils.isDir(path)) {
                ZipUtils.zipFiles(Arrays.asList(new File(path)), new File(targetPath));
            } else {
                ZipUtils.zipFile(path, targetPath);
            }
            targetFile = new File(targetPath);
        } catch (Exception e) {
            return Results.error(e.getMessage());
        }
        // Success is judged by the archive existing, because the zip methods' return values are
        // not read.
        if (!targetFile.exists()) {
            return Results.error("File not found");
        }
        return Results.success("success", targetFile);
    }

    /**
     * Lists the entries of path inside rootPath, folders first and then by name.
     */
    @Override
    public final List<FileEntry> listFiles(String path) {
        // The root is checked before any list is built; outside paths give an empty list.
        if (!isInsideRoot(new File(path))) {
            return new ArrayList<>();
        }
        List<File> files = FileUtils.listFilesInDir(path);
        List<FileEntry> list = new ArrayList<>();
        for (File file : files) {
            String size;
            // byte2FitMemorySize takes the number of decimals: 0 below 1024 bytes, 2 at or above
            // it.
            if (file.length() < 1024) {
                long byteSizes = file.length();
                int unit = 0;
                size = ConvertUtils.byte2FitMemorySize(byteSizes, unit);
            } else {
                long byteSizes = file.length();
                int unit = 2;
                size = ConvertUtils.byte2FitMemorySize(byteSizes, unit);
            }
            // Directories are flagged 1 with size "-", files 0 with the formatted size;
            // EntryComparator relies on this flag.
            FileEntry entry = new FileEntry(
                    FileUtils.isDir(file) ? 1 : 0,
                    FileUtils.isDir(file) ? "-" : size,
                    FileUtils.getFileName(file),
                    TimeUtils.millis2String(FileUtils.getFileLastModified(file), "yy-MM-dd HH:mm"),
                    file.getAbsolutePath());
            list.add(entry);
        }
        Collections.<FileEntry>sort(list, new EntryComparator());
        return list;
    }

    @Override
    public final List<String> splitPath(String path) {
        // Splitting on "/" and skipping empty parts turns "/a//b/" into [a, b]; the path is not
        // checked against the root.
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
            // An absent or out-of-root source gets error code 400; the other failures use plain
            // errors.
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
            // Joins path with the source's file name; an existing file there is refused instead of
            // overwritten.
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
