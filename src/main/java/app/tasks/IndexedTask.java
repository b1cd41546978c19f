package app.tasks;

import java.util.List;

import app.settings.VideoAlbumFragment;

/**
 * UI-thread work that hands a loaded list to its screen, picked by kind. Kind 4 shows the video
 * album's rows.
 */
public final class IndexedTask implements Runnable {
    public final Object target;
    public final List list;
    public final int kind;

    public IndexedTask(Object target, List list, int kind) {
        this.target = target;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                VideoAlbumFragment fragment = (VideoAlbumFragment) target;
                fragment.adapter.items.clear();
                fragment.adapter.items.addAll(list);
                fragment.adapter.notifyDataSetChanged();
                fragment.updateEmptyState();
                break;
            }
        }
    }
}
