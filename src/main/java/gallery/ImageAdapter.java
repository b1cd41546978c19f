/*
 * Shows a list of image paths as RecyclerView thumbnails and turns a tapped item into a sticker.
 * Each path is decoded through BitmapLoader when it is bound and again when it is clicked, and
 * Glide displays the bound bitmap. On click the listener is cast to StickerPanel, which receives a
 * DrawableSticker and then hides its tools panel and shows its confirm button, the state that
 * ClickDispatcher type 0 reverses.
 */
package gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import imaging.BitmapLoader;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import net.miterex.recorderx.R;

import app.sticker.DrawableSticker;

public final class ImageAdapter extends RecyclerView.Adapter {
    public List<String> items;
    public Context context;
    /**
     * Although typed as ImageSelectionListener, which declares no methods, it must be a
     * StickerPanel, or item clicks throw ClassCastException.
     */
    public ImageSelectionListener listener;


    public ImageAdapter(Context context, List<String> items, ImageSelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bt, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        // The bitmap is decoded synchronously on every bind, before Glide is asked to display it.
        final Bitmap bitmap = BitmapLoader.load(context, items.get(position));
        Glide.with(context).asBitmap().load(bitmap).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(viewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.r4);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The bitmap is decoded again from the path rather than taken from the bound view.
            Bitmap bitmap = BitmapLoader.load(context, items.get(getAdapterPosition()));
            ImageSelectionListener selectionListener = listener;
            getAdapterPosition();
            StickerPanel stickerPanel = (StickerPanel) selectionListener;
            stickerPanel.activity.binding.stickerView.addSticker(
                    new DrawableSticker(new BitmapDrawable(stickerPanel.activity.getResources(), bitmap)));
            stickerPanel.toolsPanel.setVisibility(View.GONE);
            stickerPanel.confirmButton.setVisibility(View.VISIBLE);
        }
    }

    public interface ImageSelectionListener {
    }
}
