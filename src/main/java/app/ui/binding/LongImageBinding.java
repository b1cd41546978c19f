package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.miterex.recorderx.view.LongImageRecyclerView;

/**
 * Binds the long-image stitch screen: a frame root with a loading frame and a content column that
 * holds the app's own LongImageRecyclerView.
 */
public final class LongImageBinding implements LayoutBinding {
   public final FrameLayout rootLayout;
   public final FrameLayout loadingView;
   public final LinearLayout contentView;
   public final LongImageRecyclerView pageList;

   public LongImageBinding(FrameLayout rootLayout, FrameLayout loadingView, LinearLayout contentView, LongImageRecyclerView pageList) {
      this.rootLayout = rootLayout;
      this.loadingView = loadingView;
      this.contentView = contentView;
      this.pageList = pageList;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
