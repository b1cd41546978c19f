/*
 * Routes each click on its view to the video presenter's delete handler, which deletes the file,
 * posts a result event and closes the dialog.
 */
package net.miterex.recorderx.presenter.impl;

import android.view.View;

import binding.BindingClickListener;

public final class DeleteClickListener
  extends BindingClickListener
{
  public final FloatingVideoPresenterImpl presenter;
  
  public DeleteClickListener(FloatingVideoPresenterImpl paramFloatingVideoPresenterImpl) {
    presenter = paramFloatingVideoPresenterImpl;
  }
  
  @Override
  public final void onClicked(View paramView) {
    presenter.clickDelete();
  }
}
