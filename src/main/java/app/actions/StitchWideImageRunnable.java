/*
 * Completes loading on the wide-image stitching screen; LoadImagesRunnable posts it to the root
 * view along with its skip flag. It swaps the loading view for the content and wires the page
 * list. It shows a warning when any image was skipped and closes the screen when no pages are
 * left.
 */
package app.actions;

import android.view.View;

import toast.ToastHelper;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.StitchWideImageActivity;

public final class StitchWideImageRunnable implements Runnable {

    public final StitchWideImageActivity activity;
    public final boolean hasSkipped;

    public StitchWideImageRunnable(StitchWideImageActivity stitchWideImageActivity, boolean hasSkipped) {
        this.activity = stitchWideImageActivity;
        this.hasSkipped = hasSkipped;
    }

    @Override
    public final void run() {
        StitchWideImageActivity stitchWideImageActivity = this.activity;
        boolean hasSkipped = this.hasSkipped;
        stitchWideImageActivity.binding.loadingView.setVisibility(View.GONE);
        stitchWideImageActivity.binding.contentView.setVisibility(View.VISIBLE);
        StitchWideImageActivity.StitchPreview stitchPreview = stitchWideImageActivity.new StitchPreview();
        // setPair returns the adapter, which is kept on the activity and refreshed right away.
        stitchWideImageActivity.adapter = stitchWideImageActivity.binding.pageList.setPair(stitchPreview, stitchWideImageActivity.new PageListener());
        stitchWideImageActivity.adapter.notifyDataSetChanged();
        if (hasSkipped) {
            ToastHelper.warning(stitchWideImageActivity, R.string.pe).show();
        }
        // For example, if every image was no wider than 30dp, nothing was added, and the screen
        // closes after the warning.
        if (stitchWideImageActivity.pages.size() == 0) {
            stitchWideImageActivity.finish();
        }
    }
}
