package net.miterex.recorderx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Display;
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

import i3.l_2;

import java.util.List;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.ImageBrowserActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

import p3.h_2;

import ui.AlbumFragment;
import ui.AlbumFragment.SelectionListener;

import model.ImageItem;

import strings.StringDecoder;

public final class ImageAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ImageItem> images;
    public SelectionCallback listener;
    public int screenWidth;

    public ImageAlbumAdapter(Context context, List<ImageItem> images, SelectionCallback listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad, parent, false);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params != null) {
            params.height = screenWidth / 3;
        }
        return new ViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        ImageItem item = images.get(position);
        holder.item = item;
        RequestBuilder<Drawable> r = Glide.with(context).load(item.uri);
        r.diskCacheStrategy(l_2.b).transform(new h_2(), true).into(holder.ivThumbnail);
        holder.ivCheck.setSelected(item.selected);
        holder.viewShadow.setVisibility(item.selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int getItemCount() {
        return images.size();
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
            AlbumFragment fragment = ((SelectionListener) listener).fragment;
            if (fragment.getSelectedImages().isEmpty()) {
                fragment.binding.selectionAction.setVisibility(View.GONE);
            } else {
                fragment.binding.selectionAction.setVisibility(View.VISIBLE);
                fragment.binding.selectionAction.setSelected(true);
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
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), e());
                    context.startActivity(intent);
                }
            });
        }
    }

    public interface SelectionCallback {
    }
}
