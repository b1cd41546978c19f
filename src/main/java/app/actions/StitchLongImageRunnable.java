/*
 * Completes loading on the long-image stitching screen. It swaps the loading view for the content,
 * attaches a new preview and page listener to the page list, and refreshes the adapter. If images
 * were skipped it shows a warning, and if no pages are left it closes the screen. Because it
 * touches views, it needs to run on the UI thread.
 */
package app.actions;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import toast.ToastHelper;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.StitchLongImageActivity;
import net.miterex.recorderx.view.LongImageRecyclerView;

public final class StitchLongImageRunnable implements Runnable {

    public final StitchLongImageActivity activity;
    public final boolean hasSkipped;

    public StitchLongImageRunnable(StitchLongImageActivity stitchLongImageActivity, boolean hasSkipped) {
        this.activity = stitchLongImageActivity;
        this.hasSkipped = hasSkipped;
    }

    @Override
    public final void run() {
        StitchLongImageActivity stitchLongImageActivity = this.activity;
        boolean hasSkipped = this.hasSkipped;
        ((FrameLayout) stitchLongImageActivity.binding.loadingView).setVisibility(View.GONE);
        ((LinearLayout) stitchLongImageActivity.binding.contentView).setVisibility(View.VISIBLE);
        StitchLongImageActivity.StitchPreview stitchPreview = stitchLongImageActivity.new StitchPreview();
        // setUpPages returns the adapter, which is stored on the activity so later code can
        // refresh it.
        stitchLongImageActivity.adapter = ((LongImageRecyclerView) stitchLongImageActivity.binding.pageList).setUpPages(stitchPreview, stitchLongImageActivity.new PageListener());
        stitchLongImageActivity.adapter.notifyDataSetChanged();
        if (hasSkipped) {
            ToastHelper.warning(stitchLongImageActivity, R.string.pe).show();
        }
        // This check comes after the warning: an empty page list, for example when no image was
        // kept, closes the screen.
        if (stitchLongImageActivity.pages.size() == 0) {
            stitchLongImageActivity.finish();
        }
    }
}
