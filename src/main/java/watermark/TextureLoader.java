/*
 * Decodes an image resource to a bitmap, uploads it into a newly generated 2D texture with linear
 * filtering and returns the texture's name; every GL call here works on the GL context current on
 * the calling thread.
 */
package watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import gles.GlUtil;

/** Loads an image resource into a new 2D texture. */
public final class TextureLoader {

    private TextureLoader() {
    }

    /** The texture name, or 0 when the resource is no image. */
    public static int load(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // A resource that does not decode gives null, and then no texture name is generated at
        // all.
        if (bitmap == null) {
            return 0;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // The pixels are already copied into GL by texImage2D, so the bitmap can be freed.
        bitmap.recycle();
        // Unbinding keeps later calls on GL_TEXTURE_2D from changing this texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GlUtil.checkGlError("load texture");
        return textures[0];
    }
}
