/*
 * References the views of a list layout that holds a native-ad TemplateView: a header
 * LinearLayout, a RecyclerView and four TextViews, all under a LinearLayout root. Fields are final
 * and set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;

public final class NativeAdListBinding implements LayoutBinding {
   public final TemplateView adView;
   public final RecyclerView itemList;
   public final TextView priceText;
   public final LinearLayout headerLayout;
   public final LinearLayout rootLayout;
   public final TextView titleText;
   public final TextView ctaText;
   public final TextView bodyText;

   /**
    * The four text views are passed as title, body, cta and price, in that order, which is not the
    * order the fields are declared in.
    */
   public NativeAdListBinding(LinearLayout rootLayout, LinearLayout headerLayout, TemplateView adView, RecyclerView itemList, TextView titleText, TextView bodyText, TextView ctaText, TextView priceText) {
      this.rootLayout = rootLayout;
      this.headerLayout = headerLayout;
      this.adView = adView;
      this.itemList = itemList;
      this.titleText = titleText;
      this.bodyText = bodyText;
      this.ctaText = ctaText;
      this.priceText = priceText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
