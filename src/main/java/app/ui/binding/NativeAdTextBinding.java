/*
 * Holds a smaller set than NativeAdListBinding: a TemplateView, a RecyclerView and a title and
 * body TextView under a LinearLayout root, with no header layout or extra labels.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;

public final class NativeAdTextBinding implements LayoutBinding {
   public final TemplateView adView;
   public final RecyclerView itemList;
   public final LinearLayout rootLayout;
   public final TextView titleText;
   public final TextView bodyText;

   public NativeAdTextBinding(LinearLayout rootLayout, TemplateView adView, RecyclerView itemList, TextView titleText, TextView bodyText) {
      this.rootLayout = rootLayout;
      this.adView = adView;
      this.itemList = itemList;
      this.titleText = titleText;
      this.bodyText = bodyText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
