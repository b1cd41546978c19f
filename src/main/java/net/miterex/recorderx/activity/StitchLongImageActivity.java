package net.miterex.recorderx.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import app.actions.BackgroundTaskRunnable;
import app.actions.StitchLongImageRunnable;
import app.base.BaseProgressActivity;
import app.recorder.MediaUtils;
import app.ui.binding.LongImageBinding;
import events.ImageListEvent;
import net.miterex.recorderx.R;
import net.miterex.recorderx.view.LongImageRecyclerView;
import net.miterex.recorderx.view.StitchLongImageSeekBar;
import screen.ScreenUtil;
import util.BitmapUtil;

/**
 * Stitches the picked images (extra "image_paths") into one tall image: each page gets a top and a
 * bottom crop line, and the kept bands are drawn one under another.
 */
public final class StitchLongImageActivity extends BaseProgressActivity {
    public LongImageBinding binding;
    public LongImageRecyclerView.PageAdapter adapter;
    /** The loaded pages, in the order they are stitched. */
    public final ArrayList<StitchItem> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stitch_long);
        binding = new LongImageBinding((FrameLayout) findViewById(R.id.stitch_root), (FrameLayout) findViewById(R.id.stitch_loading),
                (LinearLayout) findViewById(R.id.stitch_content), (LongImageRecyclerView) findViewById(R.id.stitch_pages));
        Toolbar toolbar = findViewById(R.id.stitch_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ArrayList<String> paths = getIntent().getStringArrayListExtra("image_paths");
        MediaUtils.execute(() -> loadPages(paths));
    }

    /**
     * Decodes each page at most screen width squared pixels, shown at its own size; pages 30 dp
     * wide or less are skipped. The list is then shown by StitchLongImageRunnable.
     */
    private void loadPages(ArrayList<String> paths) {
        boolean skipped = false;
        int maxPixels = ScreenUtil.getScreenWidth(this) * ScreenUtil.getScreenWidth(this);
        for (String path : paths) {
            BitmapUtil.BitmapSize size = BitmapUtil.decodeSize(path, true);
            if (size.width <= StitchLongImageSeekBar.dpToPx(30)) {
                skipped = true;
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = BitmapUtil.calculateSampleSize(size, maxPixels);
            StitchItem item = new StitchItem();
            item.path = path;
            item.bitmap = BitmapFactory.decodeFile(path, options);
            item.scale = size.width;
            item.baseWidth = item.bitmap.getWidth();
            item.cropBottom = item.bitmap.getHeight();
            pages.add(item);
        }
        binding.rootLayout.post(new StitchLongImageRunnable(this, skipped));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stitch, menu);
        return true;
    }

    /** Save: stitches the kept bands into images/&lt;ms&gt;_stitched.png, then closes. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.stitch_save) {
            return super.onOptionsItemSelected(item);
        }
        showProgress();
        MediaUtils.runWithCallback(this, new BackgroundTaskRunnable(this, 2), () -> {
            hideProgress();
            EventBus.getDefault().post(new ImageListEvent());
            finish();
        });
        return true;
    }

    /** One page: its image, and its crop band in preview pixels of the whole long image. */
    public static final class StitchItem {
        public String path;
        public Bitmap bitmap;
        /** Top of the kept band. */
        public int cropTop;
        /** Bottom of the kept band. */
        public int cropBottom;
        /** Top of this page within the whole long image. */
        public int offset;
        /** scale / baseWidth turns preview pixels into source pixels. */
        public float scale;
        public float baseWidth;
        /** 0 while the bottom line is untouched: the page is kept to its bottom edge. */
        public int heightMode;
    }

    /** A page view of the list. */
    public static final class ItemHolder extends LongImageRecyclerView.PageHolder {
        public ItemHolder(View view) {
            super(view);
        }

        /** Ties a page's crop bar to the page it changes. */
        public static final class SeekBarListener implements StitchLongImageSeekBar.SliderListener {
            public StitchItem item;
        }
    }

    /** Shows each page's preview. */
    public final class StitchPreview extends LongImageRecyclerView.PageProvider<LongImageRecyclerView.PageHolder> {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void bindView(LongImageRecyclerView.PageHolder h, int position) {
            ((ImageView) h.view).setImageBitmap(pages.get(position).bitmap);
        }

        @Override
        public LongImageRecyclerView.PageHolder createView(ViewGroup parent) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LongImageRecyclerView.PageHolder(view);
        }
    }

    /** The second column of the page list. */
    public final class PageListener extends LongImageRecyclerView.PageProvider<ItemHolder> {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void bindView(ItemHolder h, int position) {
            StitchItem item = pages.get(position);
            StitchLongImageSeekBar bar = (StitchLongImageSeekBar) h.view;
            bar.setLayoutParams(new FrameLayout.LayoutParams(item.bitmap.getWidth(), item.bitmap.getHeight()));
            bar.setScopeHeight(item.bitmap.getHeight());
            ItemHolder.SeekBarListener listener = new ItemHolder.SeekBarListener();
            listener.item = item;
            bar.setOnSeekBarChangeListener(listener);
            bar.setLinePositions(item.cropTop - item.offset, item.cropBottom - item.offset);
            // Dragging the bottom line makes the page end there instead of at its bottom edge.
            bar.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_MOVE && bar.dragState == 2) {
                    item.heightMode = 1;
                }
                return false;
            });
            bar.setHasSlider(true);
        }

        @Override
        public LongImageRecyclerView.PageHolder createView(ViewGroup parent) {
            return new ItemHolder(new StitchLongImageSeekBar(parent.getContext(), null));
        }
    }
}
