/*
 * Holds font lookup state and obtains an AssetManager from the drawable callback's context, which
 * only works when that callback is a View.
 */
package font;

import a3.c_2;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

public final class FontAssetManager {
  public final t2.i_2<String> fontCache = new t2.i_2<>();
  public final HashMap fontFamilies = new HashMap();
  public final HashMap fontGlyphCache = new HashMap();
  public String fileExtension = ".ttf";
  public final AssetManager assets;

  public FontAssetManager(Drawable.Callback callback) {
    AssetManager assets = null;
    if (!(callback instanceof View)) {
      c_2.b("LottieDrawable must be inside of a view for images to work.");
    } else {
      assets = ((View)callback).getContext().getAssets();
    }
    // When the callback is not a View, a message goes to c_2.b and assets stays null, so its users
    // must handle null.
    this.assets = assets;
  }
}
