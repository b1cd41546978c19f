/*
 * Builds a MergeClip through the activity's createClip from the first path in each of two lists.
 * It then posts an InsertMergeItemRunnable to the UI thread to add the clip at index. If
 * createClip returns null, only progress is hidden.
 */
package app.actions;

import java.util.ArrayList;
import java.util.Objects;

import model.MergeClip;
import net.miterex.recorderx.activity.MergeVideoActivity;

public final class MergeItemLookupRunnable implements Runnable {
    public final MergeVideoActivity.VideoPickCallback  holder;

    public final ArrayList     pathsA;
    public final ArrayList     pathsB;
    public final int           index;

    public MergeItemLookupRunnable(MergeVideoActivity.VideoPickCallback holder, ArrayList pathsA, ArrayList pathsB, int index) {
        this.holder    = holder;
        this.pathsA    = pathsA;
        this.pathsB    = pathsB;
        this.index     = index;
    }


    @Override
    public void run() {
        MergeVideoActivity.VideoPickCallback  acivity2 = holder;
        ArrayList             pathsA   = this.pathsA;
        ArrayList             pathsB   = this.pathsB;
        int                   index    = this.index;
        // Both lists must be non-empty, or get(0) throws IndexOutOfBoundsException. Any entries
        // after the first are ignored.
        String                pathA    = (String)pathsA.get(0);
        String                pathB    = (String)pathsB.get(0);
        MergeVideoActivity    activity = acivity2.activity;
        MergeClip             item = activity.createClip(pathA, pathB);
        Objects.toString(item);

        if (item != null) {
            acivity2.activity.runOnUiThread(new InsertMergeItemRunnable(acivity2, index, item));
        } else {
            // With no clip, hideProgress runs directly on the thread executing this task.
            acivity2.activity.hideProgress();
        }
    }
}
