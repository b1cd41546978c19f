/*
 * Sorts entries so folders come before files and ties on the flag fall back to case-sensitive name
 * order; PhoneFileManager.listFiles sorts with it.
 */
package filemanager;

import java.util.Comparator;

import model.FileEntry;

// Orders folders before files, then by name.
public final class PhoneEntryComparator implements Comparator<FileEntry> {

    /**
     * Stored on the instance, so the last pair's flags stay here between calls.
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
        // Negation puts the larger flag first, e.g. a folder flagged 1 against a file flagged 0
        // yields -1.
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
