/*
 * Pages through images full screen in a ViewPager2. onCreate reads the start index, then calls
 * MediaUtils.runWithCallback with an ActionRunnable over items. The adapter is attached only in
 * the completion callback, and each page loads its image path with Glide.
 */
package net.miterex.recorderx.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.base.ActionRunnable;
import app.recorder.MediaUtils;
import model.ImageItem;
import net.miterex.recorderx.R;

/**
 * Shows the album's images full screen, one per page, starting at the int extra
 * "ImageBrowserInitIndex" (0 = the newest image).
 */
public final class ImageBrowserActivity extends AppCompatActivity {

    public ViewPager2 viewPager;
    /** The image album's list (the images folder, newest first), filled off the UI thread. */
    public final List<ImageItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        viewPager = findViewById(R.id.imagePager);
        // Falls back to 0 when the extra is absent.
        final int initIndex = getIntent().getIntExtra("ImageBrowserInitIndex", 0);
        // The adapter is attached only in this callback, so the pager first reads items after the
        // load step.
        MediaUtils.runWithCallback(this, new ActionRunnable(items, 5), new Runnable() {
            @Override
            public void run() {
                viewPager.setAdapter(new PageAdapter());
                // false jumps straight to the page without a scroll animation. ViewPager2 clamps
                // an index past the end to the last page.
                viewPager.setCurrentItem(initIndex, false);
            }
        });
    }

    /** One page per image, the image fitted to the screen. */
    public final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_browser_page, parent, false);
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast requires the page layout's root to be an ImageView.
            Glide.with(ImageBrowserActivity.this).load(items.get(position).path).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
