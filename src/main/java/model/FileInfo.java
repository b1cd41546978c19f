package model;

/**
 * Facts about one video file: the album's rows and the selector's chosen videos read them.
 */
public class FileInfo {
    public String name;
    public String path;
    /** Size in bytes. */
    public long length;
    /** Duration in milliseconds; zero or less when unknown. */
    public long duration;
    public long lastModified;

    public FileInfo() {
    }
}
