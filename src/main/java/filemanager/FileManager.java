/*
 * Abstract base for file managers: each carries a display name and a root directory, and
 * subclasses implement folder creation, copy, rename, delete, zip, save and listing, reporting
 * outcomes as FileResult values.
 */
package filemanager;

import java.io.File;
import java.util.List;

import model.FileEntry;
import model.FileResult;

import source.FileWriterSource;

public abstract class FileManager {
    public String name;
    /**
     * The directory that the subclasses confine their file operations to.
     */
    public String rootPath;

    public FileManager(String name, String rootPath) {
        this.name = name;
        this.rootPath = rootPath;
    }

    public abstract FileResult createDir(String path, String dirname);

    public abstract FileResult deleteFile(String path);

    public abstract FileResult compressFile(String path);

    public abstract List<FileEntry> listFiles(String path);

    public abstract List<String> splitPath(String path);

    public abstract File toFile(String path);

    public abstract FileResult saveFile(String path, FileWriterSource source);

    public abstract FileResult copyFile(String path, String newPath);

    public abstract FileResult renameFile(String path, String newName);
}
