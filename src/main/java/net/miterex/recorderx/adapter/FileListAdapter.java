/*
 * Holds RecordItem rows for picked files. Each row shows a Glide thumbnail, a type icon, a
 * duration or size label and a delete button. addFile is the entry point: video types go through
 * LoadVideoFileTask and AddFileAndRunTask, which post back to addItem on the UI thread, while
 * other files are added at once. Delete taps go to ItemDeleteClickListener, which calls removeItem
 * and then syncs the activity's RecordListAdapter. Thumbnail taps go to ItemPlayClickListener,
 * which hands the row to RecordItem.play.
 */
package net.miterex.recorderx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.FileEntry;
import model.RecordItem;

import app.base.BaseProgressActivity;
import app.recorder.MediaUtils;

import format.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;

import net.miterex.recorderx.R;

// 文件列表适配器
public final class FileListAdapter
        extends RecyclerView.Adapter {
    // 文件列表项
    public final ArrayList items = new ArrayList();
    // 列表监听器
    public FileListListener listener;

    // 添加文件到列表
    public final void addFile(BaseProgressActivity activity,
                              String path, String fileType, Runnable onDone) {
        // 如果是视频文件
        if (fileType.contains("video")) {
            // 显示进度
            activity.showProgress();
            // 执行任务
            MediaUtils.execute(new LoadVideoFileTask(
                    this, path, fileType, activity, onDone));
        } else {
            // 创建文件信息对象
            FileEntry entry = new FileEntry();
            // Non-video files skip metadata loading: only name, path and last-modified time are
            // set, and onDone runs immediately on the calling thread. The branch test above is a
            // case-sensitive substring check, so "video/mp4" goes async and "image/png" comes
            // here; a null fileType throws.
            File file = new File(path);
            // 设置文件名称
            entry.name = file.getName();
            // 设置文件路径
            entry.path = file.getPath();
            // 设置最后修改时间
            entry.lastModified = file.lastModified();
            // 添加文件到适配器
            addItem(new RecordItem(entry));
            // 执行完成动作
            onDone.run();
        }
    }

    // 绑定ViewHolder
    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {
        // 获取ViewHolder
        FileViewHolder viewHolder = (FileViewHolder)holder;
        // 获取数据
        RecordItem item = (RecordItem)this.items.get(
                viewHolder.getLayoutPosition());
        // 加载缩略图
        com.bumptech.glide.Glide.with(viewHolder.
                itemView.getContext()).load(item.path()).into(viewHolder.thumbnailView);
        // 设置类型图标
        if (!item.isVideo()) {
            // The icon is chosen by RecordItem.isVideo(), the same test that picks duration over
            // size below.
            viewHolder.playIconView.setBackgroundResource(R.drawable.nj);
        } else {
            viewHolder.playIconView.setBackgroundResource(R.drawable.pn);
        }

        FileViewHolder iconHolder = viewHolder;
        iconHolder.deleteView.setVisibility(View.VISIBLE);
        // 设置时长或大小文本
        if (item.isVideo()) {
            // A positive stored duration is formatted by MediaUtils.formatDuration, and zero or
            // negative shows "unknown". Non-video rows read their size from disk at bind time,
            // which is 0 for a missing file.
            long duration = item.info.duration;
            if (duration > 0L) {
                iconHolder.sizeText.setText(
                        MediaUtils.formatDuration(
                                duration, true));
            } else {
                iconHolder.sizeText.setText("unknown");
            }
        } else {
            iconHolder.sizeText.setText(FileSizeFormatter.format(
                    (new File(item.path())).length()));
        }
        // 设置缩略图点击事件
        iconHolder.thumbnailView.setOnClickListener(
                new ItemPlayClickListener(this, iconHolder));
        // 设置删除按钮点击事件
        iconHolder.deleteView.setOnClickListener(new
                ItemDeleteClickListener(this, item));
    }

    // 创建ViewHolder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // Passing parent without attaching gives the row the parent's layout params, while
        // RecyclerView does the attaching itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.dk, parent, false);
        return new FileViewHolder(inflate);
    }

    // 构造函数
    public FileListAdapter(FileListListener listener) {
        // The listener may be null; ItemPlayClickListener then does nothing, and
        // ItemDeleteClickListener only removes the row.
        this.listener = listener;
    }

    // 添加项
    public final void addItem(RecordItem item) {
        this.items.add(item);
        // Only the new last position is notified, so existing rows are not rebound.
        this.notifyItemInserted(this.items.size() - 1);
    }

    // 移除项
    public final void removeItem(String path) {
        // Only the first row whose path matches is removed, followed by a full rebind; an unknown
        // path leaves the list unchanged.
        for (int i = 0; i < this.items.size(); ++i) {
            if (((RecordItem)this.items.get(i)).path().equals(path)) {
                this.items.remove(i);
                this.notifyDataSetChanged();
                return;
            }
        }

    }

    // 获取项数量
    @Override
    public final int getItemCount() {
        ArrayList list = this.items;
        return list == null ? 0 : list.size();
    }

    // 文件列表监听器接口
    public interface FileListListener {

    }

    // 文件视图持有者
    public static final class FileViewHolder
            extends RecyclerView.ViewHolder {
        // 缩略图视图
        public final ImageView thumbnailView;
        // 删除按钮
        public final ImageView deleteView;
        // 大小文本
        public final TextView sizeText;
        // 类型图标
        public final ImageView playIconView;

        public FileViewHolder(View itemView) {
            // The four views are looked up once so that binding only sets values; the ids must
            // exist in the layout inflated by onCreateViewHolder.
            super(itemView);
            // 初始化缩略图视图
            this.thumbnailView = itemView.findViewById(R.id.sb);
            // 初始化删除按钮
            this.deleteView = itemView.findViewById(R.id.qs);
            // 初始化大小文本
            this.sizeText = itemView.findViewById(R.id.abq);
            // 初始化类型图标
            this.playIconView = itemView.findViewById(R.id.s9);
        }
    }
}
