/*
 * Composes one scrolling form from the section bindings in this package plus an included
 * HeaderBinding, with a ScrollView as root. It stores the nested binding objects, so a caller
 * reaches a section's views through them, for example rowSection.firstRow.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.ScrollView;

import include.HeaderBinding;

public final class ScrollFormBinding implements LayoutBinding {
   public final CardGroupBinding cardSection;
   public final CheckBoxListBinding checkSection;
   public final CheckBoxGroupBinding sectionOne;
   public final HeaderBinding innerBinding;
   public final RowGroupBinding rowSection;
   public final ScrollView rootScroll;
   public final TextGroupBinding textSection;

   public ScrollFormBinding(ScrollView rootScroll, CheckBoxGroupBinding sectionOne, HeaderBinding innerBinding, RowGroupBinding rowSection, CardGroupBinding cardSection, TextGroupBinding textSection, CheckBoxListBinding checkSection) {
      this.rootScroll = rootScroll;
      this.sectionOne = sectionOne;
      this.innerBinding = innerBinding;
      this.rowSection = rowSection;
      this.cardSection = cardSection;
      this.textSection = textSection;
      this.checkSection = checkSection;
   }

   @Override
   public View getRoot() {
      return this.rootScroll;
   }
}
