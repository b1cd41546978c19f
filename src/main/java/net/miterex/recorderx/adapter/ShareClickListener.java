/*
 * Debounced click listener that forwards a tap to its ViewHolder's share method, ignoring which
 * view was actually tapped.
 */
package net.miterex.recorderx.adapter;

import android.view.View;

public final class ShareClickListener extends butterknife.internal.DebouncingOnClickListener {

    public final VideoAlbumAdapter.ViewHolder holder;

    public ShareClickListener(VideoAlbumAdapter.ViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View v) {
        holder.share();
    }
}
