/*
 * Fills part of the UI from a list in one of two modes picked by kind. Kind 0 lays a strip of
 * fixed-width thumbnails across a VideoToGifActivity's controls layout, spreads the supplied
 * bitmaps over the slots, then refreshes range info and hides progress. Any other kind replaces an
 * ImageAlbumFragment adapter's items. It then either shows the empty text and releases the ad
 * manager, or shows the list and loads an ad while the fragment is resumed.
 */
package app.actions;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

import screen.ScreenUtil;
import app.settings.ImageAlbumFragment;
import net.miterex.recorderx.activity.VideoToGifActivity;
import net.miterex.recorderx.adapter.ImageAlbumAdapter;

public final class ThumbnailUpdateRunnable implements Runnable {
    public final int  kind;
    public final Object      target;

    public final List          items;


    public ThumbnailUpdateRunnable(final Object target, List bitmaps, int kind) {
        this.kind    = kind;
        this.target  = target;
        this.items = bitmaps;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                VideoToGifActivity activity = (VideoToGifActivity)target;
                List bitmaps = this.items;
                activity.binding.controlsLayout.removeAllViews();
                int width = ScreenUtil.dpToPx(50.0f);
                int end   = activity.binding.controlsLayout.getWidth();
                // The slot count is width over 50 dp plus 0.5, then rounded. With a 1000 px layout
                // and 150 px slots, round(7.17) gives 7, but an exact fit such as 1000 over 100
                // gives round(10.5), which is 11.
                int count = Math.round(((float) end / width) + 0.5f);
                int size  = bitmaps.size();
                Bitmap bitmap;
                for (int index = 0; index < count; ++index) {
                    AppCompatImageView imageView =
                            new AppCompatImageView(activity.getApplicationContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // A height of -1 is MATCH_PARENT, so each slot fills the layout's height at a
                    // fixed 50 dp width.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(width, -1));
                    // With at least as many bitmaps as slots, slot i takes floor(size / count * (i
                    // + 1)) - 1. So 14 bitmaps over 7 slots pick indexes 1, 3, 5, 7, 9, 11 and 13.
                    if (size >= count) {
                        int position = (int) Math.floor((double) size / count * (index + 1)) - 1;
                        bitmap = (Bitmap) bitmaps.get(position);
                    } else {
                        // With fewer bitmaps than slots, the first slots map one to one and the
                        // rest repeat the last bitmap. The list must therefore not be empty, since
                        // get(size - 1) would throw.
                        bitmap = index >= size ? (Bitmap) bitmaps.get(size - 1) : (Bitmap) bitmaps.get(index);
                    }
                    imageView.setImageBitmap(bitmap);
                    activity.binding.controlsLayout.addView(imageView);
                }
                // Range info is refreshed and progress hidden only after every slot is added.
                activity.refreshRangeInfo();
                activity.hideProgress();
                break;
            }
            default: {
                ImageAlbumFragment fragment = (ImageAlbumFragment)target;
                List     items    = this.items;
                ImageAlbumAdapter adapter   = fragment.adapter;
                adapter.items.clear();
                if (items != null) {
                    adapter.items.addAll(items);
                }
                adapter.notifyDataSetChanged();
                // A null list is handled like an empty one: the adapter stays cleared, the list is
                // hidden and the empty text is shown.
                if (items == null || items.size() == 0) {
                    fragment.binding.itemList.setVisibility(View.INVISIBLE);
                    fragment.binding.bodyText.setVisibility(View.VISIBLE);
                    fragment.adManager.release();
                } else {
                    fragment.binding.itemList.setVisibility(View.VISIBLE);
                    fragment.binding.bodyText.setVisibility(View.GONE);
                    // An ad loads only when the framework reports the fragment resumed and the
                    // fragment's own resumed flag is also set.
                    if (fragment.isResumed() && fragment.resumed) {
                        fragment.adManager.loadAd();
                    }
                }
                break;
            }
        }
    }
}
