/*
 * Loads PictureSelector's images through Glide, each call going to the request manager of the
 * given context. Full images load at their natural size, previews are capped at the caller's
 * bounds, and album covers and grid cells are decoded to fixed squares and center cropped.
 * pauseRequests and resumeRequests stop and restart that context's loads.
 */
package recorder;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/** PictureSelector's image loading, done by Glide: full images, sized previews and grid cells. */
public final class PictureImageEngine implements ImageEngine {

    private PictureImageEngine() {
    }

    /** The one engine. */
    public static final class Holder {
        /**
         * The holder class is only initialized when INSTANCE is first read, so the engine is
         * created on first use.
         */
        public static final PictureImageEngine INSTANCE = new PictureImageEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        // override caps the decoded size at maxWidth by maxHeight instead of the full image.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // asBitmap decodes a single still frame even when the source is animated; covers are 180px
        // squares.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Requests made through this context stay paused until resumeRequests is called with it.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
