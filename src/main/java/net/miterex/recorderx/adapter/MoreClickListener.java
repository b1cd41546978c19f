/*
 * Debounced click listener that forwards a tap to its ViewHolder's more method, passing the tapped
 * view along as the popup anchor.
 */
package net.miterex.recorderx.adapter;

import android.view.View;

public final class MoreClickListener extends butterknife.internal.DebouncingOnClickListener {

    public final VideoAlbumAdapter.ViewHolder holder;

    public MoreClickListener(VideoAlbumAdapter.ViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View v) {
        holder.more(v);
    }
}
