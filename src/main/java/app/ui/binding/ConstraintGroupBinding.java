/*
 * Gathers a ConstraintLayout root and seven inner ConstraintLayout panels, numbered first to
 * seventh, into final fields set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintGroupBinding implements LayoutBinding {
   public final ConstraintLayout fifthPanel;
   public final ConstraintLayout firstPanel;
   public final ConstraintLayout fourthPanel;
   public final ConstraintLayout rootLayout;
   public final ConstraintLayout secondPanel;
   public final ConstraintLayout seventhPanel;
   public final ConstraintLayout sixthPanel;
   public final ConstraintLayout thirdPanel;

   /**
    * Every parameter has the same type, so the compiler cannot catch a reordered call. The root
    * must come first, because getRoot returns it.
    */
   public ConstraintGroupBinding(ConstraintLayout rootLayout, ConstraintLayout firstPanel, ConstraintLayout secondPanel, ConstraintLayout thirdPanel, ConstraintLayout fourthPanel, ConstraintLayout fifthPanel, ConstraintLayout sixthPanel, ConstraintLayout seventhPanel) {
      this.rootLayout = rootLayout;
      this.firstPanel = firstPanel;
      this.secondPanel = secondPanel;
      this.thirdPanel = thirdPanel;
      this.fourthPanel = fourthPanel;
      this.fifthPanel = fifthPanel;
      this.sixthPanel = sixthPanel;
      this.seventhPanel = seventhPanel;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
