package app.sticker2;

import androidx.constraintlayout.widget.ConstraintLayout;

/*
 * Sets a new bottom margin on the edit layer's content view
 * and invalidates the edit layer's views.
 */
public final class BottomMarginUpdater implements Runnable {
  public final StickerView owner;
  public final int bottomMargin;

  public BottomMarginUpdater(StickerView owner, int bottomMargin) {
    this.owner = owner;
    this.bottomMargin = bottomMargin;
  }

  @Override
  public final void run() {
    // The cast requires the content view's parent to be a ConstraintLayout; any other layout
    // params type throws ClassCastException.
    ConstraintLayout.LayoutParams lp =
        (ConstraintLayout.LayoutParams) owner.editLayer.contentView.getLayoutParams();

    // Editing the field alone does not relayout; setLayoutParams below requests the layout pass.
    lp.bottomMargin = bottomMargin;

    // Set new layout params.
    owner.editLayer.contentView.setLayoutParams(lp);

    // Invalidate views.
    owner.editLayer.contentView.invalidate();
    owner.editLayer.toolbarView.invalidate();
    owner.editLayer.handleView.invalidate();
    owner.editLayer.borderView.invalidate();
  }
}
