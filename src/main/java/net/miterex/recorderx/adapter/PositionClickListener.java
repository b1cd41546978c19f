package net.miterex.recorderx.adapter;

import android.view.View;

import app.actions.MergeVideoAdapterListener;
import app.actions.SeekAndPauseRunnable;

// 位置点击监听器
public final class PositionClickListener
        implements View.OnClickListener {
    public final SelectorAdapter.ViewHolder holder;
    public final SelectorAdapter adapter;

    public PositionClickListener(SelectorAdapter adapter,
                                 SelectorAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {
        // With no listener, a tap does nothing.
        SelectorAdapter.SelectorListener listener = this.adapter.listener;
        if (listener != null) {
            // 获取当前项位置
            int pos = this.holder.getLayoutPosition();
            // The listener must be a MergeVideoAdapterListener, or this cast throws.
            MergeVideoAdapterListener listener2 = (MergeVideoAdapterListener)listener;
            // 当前选中位置与点击位置一致时不处理
            if (listener2.activity.selection.
                    getSelected() != pos) {
                // 更新当前选中位置
                listener2.activity.selection.
                        setSelected(pos);
                // 如果播放器正在播放
                if (listener2.activity.player.isPlaying()) {
                    // 300 毫秒后处理当前位置
                    listener2.activity.handler
                            .postDelayed(new SeekAndPauseRunnable
                                            (listener2, pos),
                                    300L);
                } else {
                    // 播放当前位置
                    listener2.activity.player.playAt(pos, 0L);
                }
            }
        }
    }
}
