/*
 * Routes each click on its view to the toolbox presenter's draw-paint handler; the clicked view
 * argument is ignored and the presenter is fixed at construction.
 */
package net.miterex.recorderx.presenter.impl;

import android.view.View;

import binding.BindingClickListener;

public final class DrawPaintClickListener
  extends BindingClickListener
{
  public final FloatingToolBoxPresenterImpl presenter;
  
  public DrawPaintClickListener(FloatingToolBoxPresenterImpl paramFloatingToolBoxPresenterImpl) {
    presenter = paramFloatingToolBoxPresenterImpl;
  }
  
  @Override
  public final void onClicked(View paramView) {
    presenter.clickLayoutDrawPaint();
  }
}
