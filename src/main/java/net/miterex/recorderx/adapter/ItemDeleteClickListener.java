/*
 * Handles a tap on a FileListAdapter delete button. The row is removed by path. When a listener is
 * set, the same path is unselected in the activity's RecordListAdapter and the activity recomputes
 * its selection.
 */
package net.miterex.recorderx.adapter;

import android.view.View;

import model.RecordItem;

import app.actions.SelectorActivityAdapterListener;

// 文件项删除点击监听器
public final class ItemDeleteClickListener
        implements View.OnClickListener {
    public final RecordItem item;
    public final FileListAdapter adapter;

    public ItemDeleteClickListener(FileListAdapter adapter,
                                   RecordItem item) {
        this.item = item;
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // 从适配器中移除项
        this.adapter.removeItem(this.item.path());
        // Removal happens even without a listener. A listener that is present must be a
        // SelectorActivityAdapterListener, or the cast throws.
        FileListAdapter.FileListListener listener = this.adapter.listener;
        if (listener != null) {
            RecordItem item = this.item;
            SelectorActivityAdapterListener listener2 = (SelectorActivityAdapterListener)listener;
            RecordListAdapter adapter = listener2.
                    activity.adapter;
            // 获取条目路径
            String path = item.path();
            // 遍历录屏适配器中的所有条目
            for (int i = 0; i < adapter.items.size(); i++) {
                // 获取当前条目
                RecordItem item2 = adapter.items.get(i);
                // 如果条目路径相同
                if (item2.path().equals(path)) {
                    // 取消选择条目
                    item2.selected = false;
                    // 通知适配器条目发生变化
                    adapter.notifyItemChanged(i);
                    // Only the first matching record is unselected, mirroring
                    // RecordListAdapter.selectItem, which selects only the first match.
                    break;
                }
            }
            // 刷新选择状态
            listener2.activity.refreshSelection();
        }
    }
}
