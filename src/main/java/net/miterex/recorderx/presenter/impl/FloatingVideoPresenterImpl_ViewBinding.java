package net.miterex.recorderx.presenter.impl;

import android.view.View;
import android.widget.ImageView;

import binding.BindingUtils;

import butterknife.Unbinder;

import codec.ByteStrings;

import net.miterex.recorderx.R;

public class FloatingVideoPresenterImpl_ViewBinding implements Unbinder {
  
  public View layoutPlay, layoutDelete, layoutShare;
  
  public FloatingVideoPresenterImpl_ViewBinding(FloatingVideoPresenterImpl paramFloatingVideoPresenterImpl, View paramView) {
    String s = ByteStrings.decode(new byte[] {}, new byte[] {});
    paramFloatingVideoPresenterImpl.ivThumbnail = BindingUtils.<ImageView> castView(BindingUtils.requireView(paramView, R.id.iv_thumbnail, s), R.id.iv_thumbnail, s, ImageView.class) ;
    layoutPlay = BindingUtils.requireView(paramView, R.id.layout_play, ByteStrings.decode(new byte[] {}, new byte[] {}));
    layoutPlay.setOnClickListener(new PlayClickListener(paramFloatingVideoPresenterImpl));
    layoutShare = BindingUtils.requireView(paramView, R.id.layout_share, ByteStrings.decode(new byte[] {}, new byte[] {}));
    layoutShare.setOnClickListener(new ShareClickListener(paramFloatingVideoPresenterImpl));
    layoutDelete = BindingUtils.requireView(paramView, R.id.layout_delete, ByteStrings.decode(new byte[] {}, new byte[] {}));
    layoutDelete.setOnClickListener(new DeleteClickListener(paramFloatingVideoPresenterImpl));
  }
  
  public void unbind() {
    // Bound views and listeners are left in place.
  }
}
