package net.miterex.recorderx.adapter;

import android.view.View;

public final class ShareClickListener extends h2.b_2 {

    public final VideoAlbumAdapter.ViewHolder holder;

    public ShareClickListener(VideoAlbumAdapter.ViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void a(View v) {
        holder.share();
    }
}
