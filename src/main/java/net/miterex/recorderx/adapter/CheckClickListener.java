/*
 * Forwards each debounced click on an album cell's check view to the bound view holder's check
 * method, passing along the view that was clicked.
 */
package net.miterex.recorderx.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CheckClickListener extends DebouncingOnClickListener {
    public final ImageAlbumAdapter.ViewHolder holder;

    public CheckClickListener(ImageAlbumAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void doClick(View clicked){
        final ImageAlbumAdapter.ViewHolder target = this.holder;

        target.check(clicked);
    }
}
