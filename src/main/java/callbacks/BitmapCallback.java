package callbacks;

import android.graphics.Bitmap;

/** Receives a bitmap that the editor has rendered. */
public interface BitmapCallback {

    void onBitmapReady(Bitmap bitmap);
}
