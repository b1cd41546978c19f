/*
 * Holds a WebView, a FrameLayout named webContainer, a ProgressBar, a toolbar and a bottom
 * LinearLayout under a LinearLayout root. All are set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

public final class WebPageBinding implements LayoutBinding {
   public final ProgressBar progressBar;
   public final LinearLayout rootLayout;
   public final Toolbar toolbar;
   public final LinearLayout bottomLayout;
   public final FrameLayout webContainer;
   public final WebView webView;

   /**
    * Parameter order is root, container, bottom layout, progress bar, toolbar, web view, which
    * differs from the field declarations.
    */
   public WebPageBinding(LinearLayout rootLayout, FrameLayout webContainer, LinearLayout bottomLayout, ProgressBar progressBar, Toolbar toolbar, WebView webView) {
      this.rootLayout = rootLayout;
      this.webContainer = webContainer;
      this.bottomLayout = bottomLayout;
      this.progressBar = progressBar;
      this.toolbar = toolbar;
      this.webView = webView;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
