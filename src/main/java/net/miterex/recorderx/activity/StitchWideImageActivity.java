package net.miterex.recorderx.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.actions.LoadImagesRunnable;
import app.actions.StitchWideImageInitRunnable;
import app.base.BaseProgressActivity;
import app.callback.RecordClickListener;
import app.draw.BackgroundTaskRunnable;
import app.draw.UiRefreshRunnable;
import app.recorder.MediaUtils;
import app.ui.binding.WideImageBinding;
import events.ImageListEvent;
import net.miterex.recorderx.R;
import net.miterex.recorderx.view.StitchWideImageSeekBar;
import net.miterex.recorderx.view.WideImageRecyclerView;

/**
 * Stitches the picked images (extra "image_paths") side by side into one wide image: each page
 * gets a left and a right crop line, and the kept columns are drawn one after another.
 */
public final class StitchWideImageActivity extends BaseProgressActivity {
    public static int CLASS_INIT;
    public static int REQUEST_CODE;

    public WideImageBinding binding;
    public WideImageRecyclerView.PairAdapter adapter;
    /** The loaded pages, in the order they are stitched. */
    public final ArrayList<PageSlice> pages = new ArrayList<>();
    /** The content view; the loader posts its result on it. */
    public View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stitch_wide);
        binding = new WideImageBinding((FrameLayout) findViewById(R.id.stitch_wide_root), (FrameLayout) findViewById(R.id.stitch_wide_loading),
                (LinearLayout) findViewById(R.id.stitch_wide_content), (WideImageRecyclerView) findViewById(R.id.stitch_wide_pages),
                (Toolbar) findViewById(R.id.stitch_wide_toolbar));
        rootView = binding.rootLayout;
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new RecordClickListener(this, 3));
        MediaUtils.execute(new LoadImagesRunnable(this, getIntent().getStringArrayListExtra("image_paths")));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stitch, menu);
        return true;
    }

    /** Save: stitches the kept columns into images/&lt;ms&gt;_stitched.png, then closes. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.stitch_save) {
            return super.onOptionsItemSelected(item);
        }
        showProgress();
        MediaUtils.runWithCallback(this, new BackgroundTaskRunnable(this, 5), () -> {
            hideProgress();
            EventBus.getDefault().post(new ImageListEvent());
            finish();
        });
        return true;
    }

    /** Rebinds every page after a size or crop change. */
    public static void refreshSlices(StitchWideImageActivity activity) {
        activity.adapter.notifyDataSetChanged();
    }

    /** One page: its image, its preview size and its crop range in preview pixels. */
    public static final class PageSlice {
        public Bitmap bitmap;
        public String path;
        public int sampleSize;
        public int index;
        /** Preview size. */
        public int width;
        public int height;
        /** Preview height / bitmap height. */
        public float scale;
        /** Left and right of the kept columns. */
        public int cropStart;
        public int cropEnd;
        public int clipStart;
        public int clipEnd;
        /** Left of this page within the whole wide image. */
        public int offset;
        /** x * sourceWidth / displayWidth turns preview pixels into source pixels. */
        public float sourceWidth;
        public float displayWidth;
        /** 0 while the right line is untouched: the page is kept to its right edge. */
        public int cropMode;
    }

    /** A page view of the list. */
    public static final class ItemHolder extends WideImageRecyclerView.ItemHolder {
        public ItemHolder(View view) {
            super(view);
        }

        /** Ties a page's crop bar to the page it changes. */
        public static final class SeekBarListener implements StitchWideImageSeekBar.SliderListener {
            public PageSlice item;
        }
    }

    /** The preview of one page. */
    public static final class PreviewHolder extends WideImageRecyclerView.ItemHolder {
        public ImageView imageView;

        public PreviewHolder(View view) {
            super(view);
        }
    }

    /** Shows each page's preview. */
    public final class StitchPreview extends WideImageRecyclerView.ItemFactory<PreviewHolder> {
        @Override
        public WideImageRecyclerView.ItemHolder createItem(ViewGroup parent) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            PreviewHolder holder = new PreviewHolder(view);
            holder.imageView = view;
            return holder;
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        @Override
        public void bindItem(PreviewHolder holder, int pos) {
            PageSlice slice = pages.get(pos);
            holder.imageView.setImageBitmap(slice.bitmap);
            // Once laid out, the page's preview size and full crop range are known; the crop bars
            // are then bound again with them.
            if (slice.width == 0) {
                holder.imageView.post(new StitchWideImageInitRunnable(slice, holder));
                holder.imageView.post(new UiRefreshRunnable(StitchWideImageActivity.this, 3));
            }
        }
    }

    /** The second row of the page list. */
    public final class PageListener extends WideImageRecyclerView.ItemFactory<ItemHolder> {
        @Override
        public WideImageRecyclerView.ItemHolder createItem(ViewGroup parent) {
            return new ItemHolder(new StitchWideImageSeekBar(parent.getContext(), null));
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        @Override
        public void bindItem(ItemHolder holder, int pos) {
            PageSlice slice = pages.get(pos);
            StitchWideImageSeekBar bar = (StitchWideImageSeekBar) holder.itemView;
            // The preview shows the decoded bitmap at its own size.
            slice.displayWidth = slice.bitmap.getWidth();
            slice.sourceWidth = slice.bitmap.getWidth() * slice.sampleSize;
            bar.setLayoutParams(new FrameLayout.LayoutParams(slice.bitmap.getWidth(), slice.bitmap.getHeight()));
            bar.setScopeWidth(slice.width);
            ItemHolder.SeekBarListener listener = new ItemHolder.SeekBarListener();
            listener.item = slice;
            bar.setOnSeekBarChangeListener(listener);
            bar.setStartAndEnd(slice.cropStart - slice.offset, slice.cropEnd - slice.offset);
            // Dragging the right line makes the page end there instead of at its right edge.
            bar.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_MOVE && bar.dragState == 2) {
                    slice.cropMode = 1;
                }
                return false;
            });
            bar.hasSlider = true;
        }
    }
}
