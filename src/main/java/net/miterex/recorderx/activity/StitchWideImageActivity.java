package net.miterex.recorderx.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import app.base.BaseProgressActivity;
import app.ui.binding.WideImageBinding;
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
            throw new UnsupportedOperationException("not joined yet [C11]");
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        @Override
        public void bindItem(PreviewHolder holder, int pos) {
            throw new UnsupportedOperationException("not joined yet [C11]");
        }
    }

    /** The second row of the page list. */
    public final class PageListener extends WideImageRecyclerView.ItemFactory<ItemHolder> {
        @Override
        public WideImageRecyclerView.ItemHolder createItem(ViewGroup parent) {
            throw new UnsupportedOperationException("not joined yet [C11]");
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        @Override
        public void bindItem(ItemHolder holder, int pos) {
            throw new UnsupportedOperationException("not joined yet [C11]");
        }
    }
}
