/*
 * Binds a video presenter to its inflated layout in the constructor. It stores the thumbnail
 * ImageView into the presenter and attaches play, share and delete listeners to three layout
 * views, each calling the matching presenter method. Every id must be present, since the
 * required-view lookups throw otherwise.
 */
package net.miterex.recorderx.presenter.impl;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import strings.StringDecoder;

import net.miterex.recorderx.R;

public class FloatingVideoPresenterImpl_ViewBinding implements Unbinder {
  
  public View layoutPlay, layoutDelete, layoutShare;
  
  public FloatingVideoPresenterImpl_ViewBinding(FloatingVideoPresenterImpl paramFloatingVideoPresenterImpl, View paramView) {
    String s = StringDecoder.decode(new byte[] {}, new byte[] {});
    // castView also throws if the thumbnail view is not an ImageView; the decoded string only
    // labels that error.
    paramFloatingVideoPresenterImpl.ivThumbnail = Utils.<ImageView> castView(Utils.findRequiredView(paramView, R.id.iv_thumbnail, s), R.id.iv_thumbnail, s, ImageView.class) ;
    layoutPlay = Utils.findRequiredView(paramView, R.id.layout_play, StringDecoder.decode(new byte[] {}, new byte[] {}));
    layoutPlay.setOnClickListener(new PlayClickListener(paramFloatingVideoPresenterImpl));
    layoutShare = Utils.findRequiredView(paramView, R.id.layout_share, StringDecoder.decode(new byte[] {}, new byte[] {}));
    layoutShare.setOnClickListener(new ShareClickListener(paramFloatingVideoPresenterImpl));
    layoutDelete = Utils.findRequiredView(paramView, R.id.layout_delete, StringDecoder.decode(new byte[] {}, new byte[] {}));
    layoutDelete.setOnClickListener(new DeleteClickListener(paramFloatingVideoPresenterImpl));
  }
  
  public void unbind() {
    // Bound views and listeners are left in place.
  }
}
