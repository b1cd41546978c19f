package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.List;

/**
 * Plain stand-in for a merged library internal that the app never reaches: the player's video
 * surface holder, whose release step R8 merged into app.callback.UiTaskRunnable kind 6 (a kind that
 * no app code creates).
 */
public class SurfaceHolderView {

    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public List<SurfaceListener> listeners;

    /** Hears that the video surface is released. */
    public interface SurfaceListener {

        void onSurfaceReleased();
    }
}
