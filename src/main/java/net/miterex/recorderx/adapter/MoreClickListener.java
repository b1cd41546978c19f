package net.miterex.recorderx.adapter;

import android.view.View;

public final class MoreClickListener extends h2.b_2 {

    public final VideoAlbumAdapter.ViewHolder holder;

    public MoreClickListener(VideoAlbumAdapter.ViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void a(View v) {
        holder.more(v);
    }
}
