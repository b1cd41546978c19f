/*
 * Routes each click on its view to the video presenter's play handler, which starts the player for
 * the stored path and closes the dialog.
 */
package net.miterex.recorderx.presenter.impl;

import android.view.View;

import binding.BindingClickListener;

public final class PlayClickListener
  extends BindingClickListener
{
  public final FloatingVideoPresenterImpl presenter;
  
  public PlayClickListener(FloatingVideoPresenterImpl paramFloatingVideoPresenterImpl) {
    presenter = paramFloatingVideoPresenterImpl;
  }
  
  @Override
  public final void onClicked(View paramView) {
    presenter.clickPlay();
  }
}
