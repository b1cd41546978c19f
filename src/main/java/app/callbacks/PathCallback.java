package app.callbacks;

import net.miterex.recorderx.activity.SelectorActivity;

/**
 * Runs once a file from another source (gallery, file manager) has joined the selector's picked
 * files: the same file is checked in the media grid and the selection state is refreshed.
 */
public final class PathCallback implements Runnable {
    public final SelectorActivity activity;
    public final String path;
    public final int kind;

    public PathCallback(SelectorActivity activity, String path, int kind) {
        this.activity = activity;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.adapter.selectItem(path);
        activity.refreshSelection();
    }
}
