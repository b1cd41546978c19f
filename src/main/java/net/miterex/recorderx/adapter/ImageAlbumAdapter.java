/*
 * Backs a RecyclerView of images. Each row shows a Glide-loaded, center-cropped thumbnail, plus a
 * check marker and a shadow overlay that mirror the item's selected flag. Tapping the check
 * toggles that flag on the shared ImageItem, then queries the owning fragment's adapter to show or
 * hide a header. Tapping elsewhere in the row opens ImageBrowserActivity with the row's position.
 * Selection state lives only in the item list, which getSelectedItems scans on demand.
 */
package net.miterex.recorderx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.ImageBrowserActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

import screen.ScreenUtil;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.settings.ImageAlbumFragment;
import app.settings.SelectionListener;

import model.ImageItem;

import strings.StringDecoder;

public final class ImageAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ImageItem> items;
    public SelectionCallback listener;
    /**
     * Screen width in pixels, read once at construction and used to size every row.
     */
    public int screenWidth;

    public ImageAlbumAdapter(Context context, List<ImageItem> images, SelectionCallback listener) {
        this.context = context;
        this.items = images;
        this.listener = listener;
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The hidden service name gives no WindowManager here; the width then comes from ScreenUtil.
        screenWidth = wm != null ? wm.getDefaultDisplay().getWidth() : ScreenUtil.getScreenWidth(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad, parent, false);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params != null) {
            // Rows are a third of the screen width tall: 1080 px gives 360 px. If the inflated
            // view has no layout params, no height is set.
            params.height = screenWidth / 3;
        }
        return new ViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        ImageItem item = items.get(position);
        // The holder keeps its item so a later check tap can flip that item's selected flag.
        holder.item = item;
        RequestBuilder<Drawable> r = Glide.with(context).load(item.uri);
        // Images skip Glide's disk cache and are cropped to fill the thumbnail view.
        r.diskCacheStrategy(DiskCacheStrategy.NONE).transform(new CenterCrop()).into(holder.ivThumbnail);
        holder.ivCheck.setSelected(item.selected);
        // Recycled holders are reset from the item on every bind, or a previous row's check and
        // shadow state would remain visible.
        holder.viewShadow.setVisibility(item.selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.kv)
        public ImageView ivThumbnail;

        @BindView(R.id.vs)
        public View viewShadow;

        @BindView(R.id.k4)
        public ImageView ivCheck;

        public ImageItem item;

        @OnClick
        public void check(View v) {
            FirebaseAnalyticsUtil.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // v is the clicked check view, so its own selected state decides the direction of the
            // toggle, and the item flag is set to match.
            if (v.isSelected()) {
                viewShadow.setVisibility(View.INVISIBLE);
                ivCheck.setSelected(false);
                item.selected = false;
            } else {
                viewShadow.setVisibility(View.VISIBLE);
                ivCheck.setSelected(true);
                item.selected = true;
            }
            // Show the selection action only while at least one image is selected.
            ImageAlbumFragment fragment = ((SelectionListener) listener).fragment;
            // The listener must be a SelectionListener or the cast throws. The count comes from
            // the fragment's adapter, not from this holder's enclosing one.
            if (fragment.adapter.getSelectedItems().isEmpty()) {
                fragment.binding.headerLayout.setVisibility(View.GONE);
            } else {
                fragment.binding.headerLayout.setVisibility(View.VISIBLE);
                fragment.binding.headerLayout.setSelected(true);
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FirebaseAnalyticsUtil.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Intent intent = new Intent(context, ImageBrowserActivity.class);
                    // The position is read when the click happens, not when the row was bound.
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), getAdapterPosition());
                    context.startActivity(intent);
                }
            });
        }
    }

    /** The selected images, in list order. */
    public List<ImageItem> getSelectedItems() {
        // Builds a new list on each call with a full scan; an empty result means nothing is
        // selected.
        List<ImageItem> selected = new ArrayList<>();
        for (ImageItem item : items) {
            if (item.selected) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * Declares no methods; ViewHolder.check casts the callback to SelectionListener to reach its
     * fragment.
     */
    public interface SelectionCallback {
    }
}
