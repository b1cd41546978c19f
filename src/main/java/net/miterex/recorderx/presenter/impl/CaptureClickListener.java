/*
 * Routes each click on its view to the toolbox presenter's capture handler; the presenter is fixed
 * at construction and the clicked view is ignored.
 */
package net.miterex.recorderx.presenter.impl;

import android.view.View;

import binding.BindingClickListener;

public final class CaptureClickListener
  extends BindingClickListener
{
  public final FloatingToolBoxPresenterImpl presenter;
  
  public CaptureClickListener(FloatingToolBoxPresenterImpl paramFloatingToolBoxPresenterImpl) {
    presenter = paramFloatingToolBoxPresenterImpl;
  }
  
  @Override
  public final void onClicked(View paramView) {
    presenter.clickLayoutCapture();
  }
}
