/*
 * Fills the cut screen's thumbnail strip with fixed 50 dp image views, sampling the decoded frames
 * evenly across the strip, then refreshes the range display and hides the progress. target must be
 * a CutVideoActivity.
 */
package app.media.io;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

import net.miterex.recorderx.activity.CutVideoActivity;
import screen.ScreenUtil;

/**
 * UI step after frames were read from a video (kind 1: the cut screen): fills the frame strip
 * under its seek bar with evenly spaced frames, 50 dp each, then shows the ranges.
 */
public final class ListUpdateTask implements Runnable {
    public final Object target;
    public final List frames;
    public final int kind;

    public ListUpdateTask(Object target, List frames, int kind) {
        this.target = target;
        this.frames = frames;
        this.kind = kind;
    }

    @Override
    public void run() {
        CutVideoActivity activity = (CutVideoActivity) target;
        LinearLayout strip = activity.binding.thumbnailLayout;
        strip.removeAllViews();
        int width = ScreenUtil.dpToPx(50.0f);
        // Adding 0.5 before rounding rounds the tile count up. For example, a 1000 px strip with
        // 150 px tiles gives 6.67 + 0.5, rounded to 7, so the last tile may be cut off.
        int count = Math.round((float) strip.getWidth() / width + 0.5f);
        int size = frames.size();
        for (int index = 0; index < count && size > 0; index++) {
            ImageView imageView = new AppCompatImageView(activity.getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(width, -1));
            // With enough frames the picks are evenly spaced and end on the last one: 20 frames
            // over 7 tiles give indexes 1, 4, 7, … 19. With fewer frames than tiles, the last
            // frame repeats.
            int position = size >= count ? (int) Math.floor((double) size / count * (index + 1)) - 1
                    : Math.min(index, size - 1);
            imageView.setImageBitmap((Bitmap) frames.get(position));
            strip.addView(imageView);
        }
        activity.updateRanges();
        activity.hideProgress();
    }
}
