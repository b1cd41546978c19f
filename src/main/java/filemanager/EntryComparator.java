/*
 * Sorts entries so folders precede files, and entries with equal flags fall back to case-sensitive
 * name order; RootFileManager.listFiles sorts with it.
 */
package filemanager;

import java.util.Comparator;

import model.FileEntry;

// Orders folders before files, then by name.
public final class EntryComparator implements Comparator<FileEntry> {

    /**
     * Kept on the instance, so these values persist between compare calls.
     */
    public Integer leftDirFlag = 0;
    public Integer rightDirFlag = 0;

    @Override
    public int compare(FileEntry o1, FileEntry o2) {
        try {
            leftDirFlag = o1.dirFlag;
            rightDirFlag = o2.dirFlag;
        } catch (Exception e) {
        }
        // Negated so the higher flag sorts first; a folder (1) against a file (0) gives -(1
        // compareTo 0) = -1.
        int result = -leftDirFlag.compareTo(rightDirFlag);
        String left = "";
        String right = "";
        if (result == 0) {
            try {
                left = o1.name;
                right = o2.name;
            } catch (Exception e) {
            }
            return left.compareTo(right);
        } else {
            return result;
        }
    }
}
