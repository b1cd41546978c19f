package app.actions;

import java.util.Comparator;

import model.RecordItem;

/** Orders the selector's media newest first (by the file's last change). */
public final class CompressOptionComparator implements Comparator<RecordItem> {

    @Override
    public int compare(RecordItem a, RecordItem b) {
        return Long.compare(lastModified(b), lastModified(a));
    }

    private static long lastModified(RecordItem item) {
        return item.isVideo() ? item.info.lastModified : item.entry.lastModified;
    }
}
