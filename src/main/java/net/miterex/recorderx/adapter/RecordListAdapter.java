/*
 * Shows RecordItem rows as tiles whose height is a third of the screen width. Each tile has a
 * Glide thumbnail, a selected state, a type icon and a duration label. Selection lives in
 * RecordItem.selected: selectItem sets it by path and ItemDeleteClickListener clears it, and each
 * notifies only the changed row. Taps on the tile go to BitmapCallback with the bind-time
 * position, and taps on the selection view go to OptionsClickListener.
 */
package net.miterex.recorderx.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.OptionsClickListener;
import app.recorder.MediaUtils;

import model.RecordItem;

import java.util.ArrayList;

import net.miterex.recorderx.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

// 录屏列表适配器
public final class RecordListAdapter extends RecyclerView.Adapter {
    // 列表项数据
    public ArrayList<RecordItem> items = new ArrayList<>();
    // 活动上下文
    public Activity activity;
    // 列表监听器
    public RecordListListener listener;
    // 屏幕宽度
    public int screenWidth;

    // 创建ViewHolder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.df, parent, false);
        // Params exist because parent was passed to inflate; if they were null, the layout's own
        // height would stay. The division is integer division, so a width of 1080 or 1081 gives
        // 360-pixel rows.
        ViewGroup.LayoutParams params = inflate.getLayoutParams();
        if (params != null) {
            // 设置项高度为屏幕宽度的1/3
            params.height = screenWidth / 3;
        }
        return new RecordViewHolder(inflate);
    }

    // 绑定ViewHolder
    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // 获取ViewHolder
        RecordViewHolder item = (RecordViewHolder) holder;
        // The row is read by the position argument, and the holder keeps the bound RecordItem. The
        // item's selected flag drives both the selection view's selected state and the overlay's
        // visibility.
        RecordItem record = items.get(position);
        // 设置项数据
        item.item = record;
        record.path();
        // 加载缩略图
        Glide.with(activity)
                        .load(record.path()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop())
                .into(item.selectedThumbnailView);
        // 设置选中状态
        item.thumbnailView.setSelected(record.selected);
        // 显示或隐藏选中指示器
        item.selectedOverlay.setVisibility(
                record.selected ? View.VISIBLE : View.GONE);
        // 设置状态图标
        item.statusIcon.setImageResource(record.isVideo() ?
                R.drawable.pn : R.drawable.nj);
        // 设置时长文本
        if (record.isVideo()) {
            // Videos show a formatted duration when it is positive and "unknown" otherwise. Other
            // items clear the text so a recycled row never keeps an old value.
            long duration = record.info.duration;
            if (duration <= 0L) {
                item.durationText.setText("unknown");
            } else {
                item.durationText.setText(MediaUtils.formatDuration(
                        duration, true));
            }
        } else {
            item.durationText.setText("");
        }
        // 设置选择视图点击事件
        item.itemView.findViewById(R.id.qg).setOnClickListener(
                new OptionsClickListener(item, 3));
        // 设置项点击事件
        item.itemView.setOnClickListener(
                new BitmapCallback(this, record, position));
    }

    // 选择项
    public final void selectItem(String path) {
        // Marks only the first item with this path and rebinds only that row. It never clears
        // other selections and does nothing when no path matches.
        for (int i = 0; i < items.size(); i++) {
            RecordItem item = items.get(i);
            if (item.path().equals(path)) {
                item.selected = true;
                notifyItemChanged(i);
                return;
            }
        }
    }

    // 获取项数量
    @Override
    public final int getItemCount() {
        return items.size();
    }

    // 构造函数
    public RecordListAdapter(Activity activity, RecordListListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The width is read once through the "window" system service, so it stays fixed for the
        // adapter's lifetime and feeds the row height in onCreateViewHolder.
        screenWidth = ((WindowManager)activity.
                getSystemService("window"))
                .getDefaultDisplay().getWidth();
    }

    // 列表监听器接口
    public interface RecordListListener {

    }

    // 录屏视图持有者
    public final class RecordViewHolder
            extends RecyclerView.ViewHolder {
        // 选择视图
        public ImageView thumbnailView;
        // 缩略图视图
        public ImageView selectedThumbnailView;
        // 选中覆盖层
        public View selectedOverlay;
        // 状态图标
        public ImageView statusIcon;
        // 时长文本
        public TextView durationText;
        // 录屏项
        public RecordItem item;

        public RecordViewHolder(View itemView) {
            // The selection view R.id.qg is found here and again in onBindViewHolder, where it
            // gets an OptionsClickListener.
            super(itemView);
            // 初始化选择视图
            this.thumbnailView = itemView.findViewById(R.id.qg);
            // 初始化缩略图视图
            this.selectedThumbnailView = itemView.findViewById(R.id.s5);
            // 初始化选中覆盖层
            this.selectedOverlay = itemView.findViewById(R.id.ad5);
            // 初始化状态图标
            this.statusIcon = itemView.findViewById(R.id.s8);
            // 初始化时长文本
            this.durationText = itemView.findViewById(R.id.a_r);
        }
    }
}
