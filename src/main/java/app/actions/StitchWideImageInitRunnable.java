/*
 * Sets up a page slice's geometry from its preview image view: it stores the view's width and
 * height and the scale from bitmap height to view height. It also resets the crop and clip to the
 * full width. getWidth and getHeight return 0 before layout, so the values are only meaningful
 * after the view has been measured.
 */
package app.actions;

import net.miterex.recorderx.activity.StitchWideImageActivity;

public final class StitchWideImageInitRunnable implements Runnable {

    public final StitchWideImageActivity.PageSlice pageSlice;
    public final StitchWideImageActivity.PreviewHolder previewHolder;

    public StitchWideImageInitRunnable(StitchWideImageActivity.PageSlice pageSlice, StitchWideImageActivity.PreviewHolder previewHolder) {
        this.pageSlice = pageSlice;
        this.previewHolder = previewHolder;
    }

    @Override
    public final void run() {
        StitchWideImageActivity.PageSlice pageSlice = this.pageSlice;
        StitchWideImageActivity.PreviewHolder previewHolder = this.previewHolder;
        pageSlice.width = previewHolder.imageView.getWidth();
        int height = previewHolder.imageView.getHeight();
        pageSlice.height = height;
        // For example, a view height of 600 and a bitmap height of 1200 give a scale of 0.5. A
        // null bitmap throws here.
        pageSlice.scale = (((float) height) * 1.0f) / ((float) pageSlice.bitmap.getHeight());
        pageSlice.cropStart = 0;
        int width = pageSlice.width;
        // Both the crop and the clip start out covering the full view width.
        pageSlice.cropEnd = width;
        pageSlice.clipStart = 0;
        pageSlice.clipEnd = width;
    }
}
