package model;

/**
 * One file or folder: a row of the Wi-Fi transfer listing (file managers) or of the selector's
 * chosen-files list.
 */
public class FileEntry {
    /** 1 for a folder, 0 for a file. */
    public Integer dirFlag = 0;
    public String size;
    public String name;
    public String time;
    public String path;
    public long lastModified;

    public FileEntry() {
    }

    public FileEntry(int dirFlag, String size, String name, String time, String path) {
        this.dirFlag = dirFlag;
        this.size = size;
        this.name = name;
        this.time = time;
        this.path = path;
    }
}
