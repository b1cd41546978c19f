package app.actions;

import net.miterex.recorderx.activity.SelectorActivity;
import net.miterex.recorderx.adapter.FileListAdapter;
import net.miterex.recorderx.adapter.RecordListAdapter;

/**
 * The selector's listener on both of its lists (the media grid and the picked files): the row
 * listeners reach the selector through it.
 */
public final class SelectorActivityAdapterListener
        implements FileListAdapter.FileListListener, RecordListAdapter.RecordListListener {
    public final SelectorActivity activity;

    public SelectorActivityAdapterListener(SelectorActivity activity) {
        this.activity = activity;
    }
}
