/*
 * Backs the video album list of VideoAlbumFragment with VideoEntry rows, using one layout and
 * VideoViewHolder for entry types 1000 and 1001. A type-1000 row shows name, size and rename and
 * delete buttons, and opens PlayerActivity on tap. Other rows show their file name and a progress
 * percentage, with the buttons hidden. The holder is an inner class, so its helpers reach the
 * adapter's context, items, activity and fragment through outerAdapter().
 */
package net.miterex.recorderx.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.BaseAdapter;
import app.photofilter.ClickListener;
import app.recorder.MediaUtils;
import app.settings.VideoAlbumFragment;
import app.sticker2.ClickHandler;

import model.FileInfo;
import model.VideoEntry;

import format.FileSizeFormatter;

import drawable.LoadingDrawable;

import java.io.File;
import java.util.ArrayList;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.PlayerActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

// 视频列表适配器
public final class VideoAdapter
        extends BaseAdapter<VideoEntry, RecyclerView.ViewHolder> {

    // 视频列表视图持有者
    public final class VideoViewHolder
            extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once in the constructor and set again on every bind.
         */
        public ImageView thumbnailView;
        public TextView durationText;
        public TextView titleText;
        public TextView sizeText;

        public ImageView renameButton;

        public ImageView deleteButton;

        /**
         * The entry last bound. The row click handler and RenameRequest read the row's data
         * through it, so bind replaces it each time.
         */
        public VideoEntry item;

        /**
         * Created by the row click handler and set so that neither an outside touch nor the back
         * key cancels it.
         */
        public AlertDialog progressDialog;

        /**
         * This gives the helper listeners access to the enclosing adapter's context, items and
         * logger.
         */
        public final VideoAdapter outerAdapter() {
            return VideoAdapter.this;
        }

        /**
         * info.path and info.duration are read before the type check, so every entry needs a
         * non-null info whatever its type.
         */
        public final void bind(VideoEntry entry) {
            // 保存当前数据
            this.item = entry;
            FileInfo info = entry.info;
            // 加载缩略图
            com.bumptech.glide.Glide
                    .with(context).load(info.path)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new com.bumptech.glide.load.resource.bitmap.RoundedCorners(5)).
                    into(this.thumbnailView);
            // 设置时长
            long duration = info.duration;
            // A positive duration is formatted by MediaUtils.formatDuration; zero or negative
            // shows "UNKNOWN".
            if (duration > 0L) {
                // 格式化时长
                String format = MediaUtils.formatDuration(duration, true);
                this.durationText.setText(format);
            } else {
                this.durationText.setText("UNKNOWN");
            }
            // 设置标题和大小
            if (entry.type == 1000) {
                // 文件名称
                this.titleText.setText(info.name);
                // 文件大小
                this.sizeText.setText(context
                        .getString(R.string.hu, new Object[]
                                {FileSizeFormatter.format(info.length)}));
                // Each branch sets both button visibilities, so a recycled holder never keeps the
                // other type's state.
                this.renameButton.setVisibility(View.VISIBLE);
                this.deleteButton.setVisibility(View.VISIBLE);
            } else {
                // Other types take the title from entry.path rather than from info, and truncate
                // progress to a whole percent: 0.456 gives 45.6, cast to 45, shown as "45%".
                this.titleText.setText((new File(entry.path).getName()));
                this.sizeText.setText(
                        context.getString(R.string.ht, new Object[]
                                {(int)(entry.progress * 100.0F) + "%"}));
                this.renameButton.setVisibility(View.GONE);
                this.deleteButton.setVisibility(View.GONE);
            }
        }

        public VideoViewHolder(View itemView) {
            super(itemView);
            // 初始化缩略图视图
            this.thumbnailView = itemView.findViewById(R.id.s5);
            // 初始化时长文本
            this.durationText = itemView.findViewById(R.id.aa3);
            // 初始化标题文本
            this.titleText = itemView.findViewById(R.id.aa8);
            // 初始化大小文本
            this.sizeText = itemView.findViewById(R.id.abl);
            // 初始化重命名按钮
            this.renameButton = itemView.findViewById(R.id.e9);
            // 初始化删除按钮
            this.deleteButton = itemView.findViewById(R.id.e7);
            // The handlers receive the holder rather than an entry and are set once for the
            // holder's lifetime, not per bind.
            this.renameButton.setOnClickListener(new ClickHandler(this, 3));
            this.deleteButton.setOnClickListener(new ClickListener(this, 5));
            // Only type-1000 rows react to taps; taps on any other type are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 是否已处理
                    if (VideoViewHolder.this.item.type == 1000) {
                        // 创建进度对话框
                        VideoViewHolder.this.progressDialog = new AlertDialog.Builder(
                                VideoViewHolder.this.outerAdapter().activity
                                , R.style.uo)
                                .create();
                        // 加载进度对话框布局
                        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.ck, null);
                        // 设置进度条样式
                        ((ProgressBar) dialogLayout.findViewById(R.id.a5e)).
                                setIndeterminateDrawable(new LoadingDrawable());
                        // 设置进度对话框布局
                        VideoViewHolder.this.progressDialog.setView(dialogLayout);
                        // 点击外部和返回键不可取消
                        VideoViewHolder.this.progressDialog.setCanceledOnTouchOutside(false);
                        VideoViewHolder.this.progressDialog.setOnKeyListener(new DialogInterface.
                                OnKeyListener() {
                            @Override
                            public final boolean onKey(DialogInterface dialog,
                                                       int keyCode, KeyEvent event) {
                                // Key code 4 is KeyEvent.KEYCODE_BACK. Returning true consumes
                                // both its down and up events, while other keys fall through to
                                // default handling.
                                return event.getKeyCode()
                                        == 4;
                            }
                        });
                        // The player receives the file's name and path as the extras
                        // "ext_file_name" and "ext_file_path", started from the adapter's context.
                        FirebaseAnalyticsUtil.logSimpleEvent("p_video_album_page_play_pressed");
                        // 播放视频
                        FileInfo info = item.info;
                        // 启动播放器activity
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("ext_file_name", info.name);
                        intent.putExtra("ext_file_path", info.path);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    // 获取视图类型
    @Override
    public final int getItemViewType(int position) {
        // 获取视频条目
        VideoEntry entry = (VideoEntry) this.items.get(position);
        // Types 1000 and 1001 are returned unchanged, 1002 maps to 0, and any other value throws
        // IllegalStateException.
        int type = entry.type;
        switch (type) {
            case 1000:
            case 1001:
                break;
            case 1002:
                type = 0;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + entry.type);
        }
        return type;
    }

    // 创建ViewHolder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        VideoViewHolder holder = null;
        // 如果是已处理或压缩中的视频
        if (viewType == 1000 || viewType == 1001) {
            View view = LayoutInflater.from(parent.
                    getContext()).inflate(R.layout.av, parent, false);
            holder = new VideoViewHolder(view);
        }
        return holder;
    }

    // 绑定ViewHolder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 获取视频条目
        VideoEntry entry = (VideoEntry) this.items.get(position);
        // 如果是视频视图持有者
        if (holder instanceof VideoViewHolder) {
            // 绑定视频数据
            ((VideoViewHolder) holder).bind(entry);
        }
    }

    // 获取项数量
    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // 构造函数
    public VideoAdapter(VideoAlbumFragment fragment) {
        // The list starts empty. The fragment must be attached when this runs, because getContext
        // goes straight to the superclass and getActivity must be a BaseActivity or the cast
        // throws.
        super(fragment.getContext(), new ArrayList<>());
        this.fragment = fragment;
        // 初始化活动上下文
        this.activity = (BaseActivity) fragment.getActivity();
    }

    // 所属活动和 Fragment
    public final BaseActivity activity;
    /**
     * RenameRequest uses this fragment to show VideoDialog and to refresh the empty state after a
     * delete.
     */
    public final VideoAlbumFragment fragment;
}
