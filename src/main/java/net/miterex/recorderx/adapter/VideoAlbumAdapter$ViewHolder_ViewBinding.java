/*
 * Wires one album row to a VideoAlbumAdapter.ViewHolder. Each required view is looked up by id in
 * the inflated row, cast to its expected widget type and stored in the matching holder field.
 * Butter Knife's findRequiredView and castView throw when an id is absent or the view has the
 * wrong type, so the row layout must contain all six ids. The share and more buttons also get
 * debounced listeners that call back into the holder. Binding happens once, from the holder's
 * constructor.
 */
package net.miterex.recorderx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.miterex.recorderx.R;

import strings.StringDecoder;

public class VideoAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  public View shareView;

  public View moreView;

  public VideoAlbumAdapter$ViewHolder_ViewBinding(VideoAlbumAdapter.ViewHolder target, View source) {
    View view;
    String description;
    description = StringDecoder.decode(new byte[]{}, new byte[]{});
    target.ivThumbnail = Utils.castView(Utils.findRequiredView(source, R.id_2.kv, description), R.id_2.kv, description, ImageView.class);
    description = StringDecoder.decode(new byte[]{}, new byte[]{});
    target.tvDuration = Utils.castView(Utils.findRequiredView(source, R.id_2.ty, description), R.id_2.ty, description, TextView.class);
    description = StringDecoder.decode(new byte[]{}, new byte[]{});
    target.tvName = Utils.castView(Utils.findRequiredView(source, R.id_2.ug, description), R.id_2.ug, description, TextView.class);
    description = StringDecoder.decode(new byte[]{}, new byte[]{});
    target.tvSize = Utils.castView(Utils.findRequiredView(source, R.id_2.v2, description), R.id_2.v2, description, TextView.class);
    // The same view object is stored as btnShare, remembered in shareView, and given the listener
    // that calls share().
    view = Utils.findRequiredView(source, R.id_2.d_, StringDecoder.decode(new byte[]{}, new byte[]{}));
    target.btnShare = Utils.castView(view, R.id_2.d_, StringDecoder.decode(new byte[]{}, new byte[]{}), ImageView.class);
    shareView = view;
    view.setOnClickListener(new ShareClickListener(target));
    // The more button follows the same pattern, and its listener passes the tapped view so the
    // popup menu can anchor to it.
    view = Utils.findRequiredView(source, R.id_2.d9, StringDecoder.decode(new byte[]{}, new byte[]{}));
    target.btnMore = Utils.castView(view, R.id_2.d9, StringDecoder.decode(new byte[]{}, new byte[]{}), ImageView.class);
    moreView = view;
    view.setOnClickListener(new MoreClickListener(target));
  }
}
