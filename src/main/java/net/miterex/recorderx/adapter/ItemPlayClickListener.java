/*
 * Forwards a tap on a FileListAdapter thumbnail to RecordItem.play for that row, passing the
 * activity reached through the listener.
 */
package net.miterex.recorderx.adapter;

import android.view.View;

import model.RecordItem;

import app.actions.SelectorActivityAdapterListener;

// 文件项缩略图点击监听器
public final class ItemPlayClickListener implements View.OnClickListener {
    public final FileListAdapter.FileViewHolder holder;
    public final FileListAdapter adapter;

    public ItemPlayClickListener(FileListAdapter adapter,
                                 FileListAdapter.FileViewHolder holder) {
        this.holder = holder;
        this.adapter = adapter;
    }

    public void onClick(View v) {
        FileListAdapter.FileListListener listener = adapter.listener;
        if (listener != null) {
            // 获取当前项位置
            int pos = this.holder.getLayoutPosition();
            // The position is taken from the holder at tap time, not at bind time, and indexes the
            // activity's fileAdapter list. Nothing happens when the adapter has no listener.
            SelectorActivityAdapterListener listener2 = (SelectorActivityAdapterListener)listener;
            // 交给对应项处理点击
            ((RecordItem)listener2.
                    activity.fileAdapter.items.get(pos)).play(
                    listener2.activity, pos
            );
        }
    }
}
