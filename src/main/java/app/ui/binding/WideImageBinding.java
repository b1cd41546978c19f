/*
 * Holds a toolbar, a WideImageRecyclerView and two further layouts under a FrameLayout root.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import net.miterex.recorderx.view.WideImageRecyclerView;

public final class WideImageBinding implements LayoutBinding {
   public final FrameLayout loadingView;
   public final LinearLayout contentView;
   public final WideImageRecyclerView pageList;
   public final FrameLayout rootLayout;
   public final Toolbar toolbar;

   /**
    * Names change between parameters and fields: contentFrame becomes loadingView, footerLayout
    * becomes contentView and imageList becomes pageList. Callers must match arguments by position
    * and type.
    */
   public WideImageBinding(FrameLayout rootLayout, FrameLayout contentFrame, LinearLayout footerLayout, WideImageRecyclerView imageList, Toolbar toolbar) {
      this.rootLayout = rootLayout;
      this.loadingView = contentFrame;
      this.contentView = footerLayout;
      this.pageList = imageList;
      this.toolbar = toolbar;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
