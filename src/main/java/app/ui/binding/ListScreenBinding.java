/*
 * Holds every view of a list screen with a ConstraintLayout root: a toolbar, three text views, an
 * action button, two check boxes, three LinearLayout sections, two RecyclerViews and a nested
 * ContentBinding. The nested binding is stored as a whole, so its own views are reached through
 * contentBinding and not through fields here. All fields are final and set once by the
 * constructor, which does not check for null.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import include.ContentBinding;

public final class ListScreenBinding implements LayoutBinding {
   public final AppCompatButton actionButton;
   public final AppCompatCheckBox firstCheckBox;
   public final LinearLayout headerLayout;
   /**
    * Stored as the nested binding object, not as its root view. getRoot of this class never
    * returns it.
    */
   public final ContentBinding contentBinding;
   public final LinearLayout bodyLayout;
   public final LinearLayout footerLayout;
   public final AppCompatCheckBox secondCheckBox;
   public final RecyclerView primaryList;
   public final RecyclerView secondaryList;
   public final Toolbar toolbar;
   public final ConstraintLayout rootLayout;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView footerText;

   /**
    * Parameter order differs from field order: the ContentBinding comes after the two check boxes
    * and before the three layouts.
    */
   public ListScreenBinding(ConstraintLayout rootLayout, AppCompatButton actionButton, AppCompatCheckBox firstCheckBox, AppCompatCheckBox secondCheckBox, ContentBinding contentBinding, LinearLayout headerLayout, LinearLayout bodyLayout, LinearLayout footerLayout, RecyclerView primaryList, RecyclerView secondaryList, Toolbar toolbar, TextView titleText, TextView subtitleText, TextView footerText) {
      this.rootLayout = rootLayout;
      this.actionButton = actionButton;
      this.firstCheckBox = firstCheckBox;
      this.secondCheckBox = secondCheckBox;
      this.contentBinding = contentBinding;
      this.headerLayout = headerLayout;
      this.bodyLayout = bodyLayout;
      this.footerLayout = footerLayout;
      this.primaryList = primaryList;
      this.secondaryList = secondaryList;
      this.toolbar = toolbar;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.footerText = footerText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
