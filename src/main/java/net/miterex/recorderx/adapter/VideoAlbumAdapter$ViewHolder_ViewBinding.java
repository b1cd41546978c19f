package net.miterex.recorderx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import h2.c_2;

import net.miterex.recorderx.R;

import strings.StringDecoder;

public class VideoAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  public View shareView;

  public View moreView;

  public VideoAlbumAdapter$ViewHolder_ViewBinding(VideoAlbumAdapter.ViewHolder target, View source) {
    View view;
    String description;
    description = StringDecoder.decode(new byte[]{}, new byte[]{});
    target.ivThumbnail = c_2.a(c_2.b(source, R.id_2.kv, description), R.id_2.kv, description, ImageView.class);
    description = StringDecoder.decode(new byte[]{}, new byte[]{});
    target.tvDuration = c_2.a(c_2.b(source, R.id_2.ty, description), R.id_2.ty, description, TextView.class);
    description = StringDecoder.decode(new byte[]{}, new byte[]{});
    target.tvName = c_2.a(c_2.b(source, R.id_2.ug, description), R.id_2.ug, description, TextView.class);
    description = StringDecoder.decode(new byte[]{}, new byte[]{});
    target.tvSize = c_2.a(c_2.b(source, R.id_2.v2, description), R.id_2.v2, description, TextView.class);
    view = c_2.b(source, R.id_2.d_, StringDecoder.decode(new byte[]{}, new byte[]{}));
    target.btnShare = c_2.a(view, R.id_2.d_, StringDecoder.decode(new byte[]{}, new byte[]{}), ImageView.class);
    shareView = view;
    view.setOnClickListener(new ShareClickListener(target));
    view = c_2.b(source, R.id_2.d9, StringDecoder.decode(new byte[]{}, new byte[]{}));
    target.btnMore = c_2.a(view, R.id_2.d9, StringDecoder.decode(new byte[]{}, new byte[]{}), ImageView.class);
    moreView = view;
    view.setOnClickListener(new MoreClickListener(target));
  }
}
