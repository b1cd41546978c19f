/*
 * Runs one of four UI refreshes chosen by the type fixed at construction, casting target to the
 * class each case expects. The refreshes close a drawing tool panel in the editor and bake its
 * strokes into the image, redraw the compressed image or video result lists, or refresh the stitch
 * slices.
 */
package app.draw;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.miterex.recorderx.activity.CompressImageResultActivity;
import net.miterex.recorderx.activity.CompressVideoResultActivity;
import net.miterex.recorderx.activity.StitchWideImageActivity;

/** Runnable shared by several screens; {@code type} selects which refresh runs on {@code target}. */
public final class UiRefreshRunnable implements Runnable {

    public final int type;
    /**
     * Held as Object. A target that does not match type throws ClassCastException when run.
     */
    public final Object target;

    public UiRefreshRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                EraserToolPanel panel = (EraserToolPanel) this.target;
                // Same close sequence as the eraser case of BackgroundTaskRunnable. Here it hides
                // the brush, mosaic, colored and neon controls, and it slides down the colored
                // tool panel instead of the mosaic panel.
                panel.editorActivity.canvas.setBrushDrawingMode(false);
                panel.brushIconLarge.setVisibility(View.GONE);
                panel.mosaicIcon.setVisibility(View.GONE);
                panel.coloredIcon.setVisibility(View.GONE);
                panel.neonToolPanel.setVisibility(View.GONE);
                panel.editorActivity.restoreToolbar();
                panel.editorActivity.viewSlideUp(panel.editorActivity.binding.stickerList);
                panel.editorActivity.viewSlideDown(panel.coloredToolPanel);
                panel.editorActivity.resetToolSelection();
                // Bake the drawing into the current image before clearing it.
                panel.editorActivity.binding.stickerView.setImageSource(panel.editorActivity.canvas.activeBrush.drawOnto(panel.editorActivity.binding.stickerView.getCurrentBitmap()));
                // Cleared only after the bake above has copied the strokes into the image source.
                panel.editorActivity.canvas.clearDrawing();
                panel.editorActivity.updateUndoRedo();
                panel.editorActivity.dismissProgress();
                return;
            case 1: {
                CompressImageResultActivity activity = (CompressImageResultActivity) this.target;
                RecyclerView.Adapter adapter = activity.adapter;
                // notifyDataSetChanged rebinds every row, so rows whose compression result changed
                // are redrawn without tracking which ones changed.
                adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                CompressVideoResultActivity activity = (CompressVideoResultActivity) this.target;
                RecyclerView.Adapter adapter = activity.adapter;
                adapter.notifyDataSetChanged();
                return;
            }
            default:
                StitchWideImageActivity.refreshSlices((StitchWideImageActivity) this.target);
                return;
        }
    }
}
