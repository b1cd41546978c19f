package net.miterex.recorderx.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.base.BaseProgressActivity;
import app.ui.binding.LongImageBinding;
import net.miterex.recorderx.view.LongImageRecyclerView;
import net.miterex.recorderx.view.StitchLongImageSeekBar;

/**
 * Stitches the picked images (extra "image_paths") into one tall image: each page gets a top and a
 * bottom crop line, and the kept bands are drawn one under another.
 */
public final class StitchLongImageActivity extends BaseProgressActivity {
    public LongImageBinding binding;
    public LongImageRecyclerView.PageAdapter adapter;
    /** The loaded pages, in the order they are stitched. */
    public final ArrayList<StitchItem> pages = new ArrayList<>();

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
            throw new UnsupportedOperationException("not joined yet [C11]");
        }

        @Override
        public LongImageRecyclerView.PageHolder createView(ViewGroup parent) {
            throw new UnsupportedOperationException("not joined yet [C11]");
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
            throw new UnsupportedOperationException("not joined yet [C11]");
        }

        @Override
        public LongImageRecyclerView.PageHolder createView(ViewGroup parent) {
            throw new UnsupportedOperationException("not joined yet [C11]");
        }
    }
}
