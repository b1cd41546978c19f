package app.settings;

import net.miterex.recorderx.adapter.ImageAlbumAdapter;

/** The image album's adapter listener: leads the adapter to the fragment whose selection header it updates. */
public final class SelectionListener implements ImageAlbumAdapter.SelectionCallback {
    public final ImageAlbumFragment fragment;

    public SelectionListener(ImageAlbumFragment fragment) {
        this.fragment = fragment;
    }
}
