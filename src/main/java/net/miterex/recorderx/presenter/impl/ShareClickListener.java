/*
 * Routes each click on its view to the video presenter's share handler, which shares the stored
 * video path and then closes the dialog.
 */
package net.miterex.recorderx.presenter.impl;

import android.view.View;

import binding.BindingClickListener;

public final class ShareClickListener
  extends BindingClickListener
{
  public final FloatingVideoPresenterImpl presenter;
  
  public ShareClickListener(FloatingVideoPresenterImpl paramFloatingVideoPresenterImpl) {
    presenter = paramFloatingVideoPresenterImpl;
  }
  
  @Override
  public final void onClicked(View paramView) {
    presenter.clickShare();
  }
}
