/*
 * Forwards each click on the view it is attached to into the toolbox presenter's camera handler,
 * using the presenter fixed at construction and ignoring the clicked view.
 */
package net.miterex.recorderx.presenter.impl;

import android.view.View;

import binding.BindingClickListener;

public final class CameraClickListener
  extends BindingClickListener
{
  public final FloatingToolBoxPresenterImpl presenter;
  
  public CameraClickListener(FloatingToolBoxPresenterImpl paramFloatingToolBoxPresenterImpl) {
    presenter = paramFloatingToolBoxPresenterImpl;
  }
  
  @Override
  public final void onClicked(View paramView) {
    presenter.clickLayoutCamera();
  }
}
