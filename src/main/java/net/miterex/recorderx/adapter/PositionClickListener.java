/*
 * Handles a tap on a MergeVideoAdapter row by making that clip the selected one and moving the
 * merge activity's player to it. The listener must be a MergeVideoAdapterListener. Nothing happens
 * when the listener is null or when the tapped row is already selected.
 */
package net.miterex.recorderx.adapter;

import android.view.View;

import app.actions.MergeVideoAdapterListener;
import app.actions.SeekAndPauseRunnable;

// 位置点击监听器
public final class PositionClickListener
        implements View.OnClickListener {
    public final MergeVideoAdapter.ViewHolder holder;
    public final MergeVideoAdapter adapter;

    public PositionClickListener(MergeVideoAdapter adapter,
                                 MergeVideoAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {
        MergeVideoAdapter.Listener listener = this.adapter.listener;
        if (listener != null) {
            // 获取当前项位置
            int pos = this.holder.getLayoutPosition();
            // While the player is playing, the move is deferred by 300 ms through the activity's
            // handler to SeekAndPauseRunnable. When it is not playing, the code calls seekTo at
            // once, with the row position as the first argument and 0L as the second, and then
            // play.
            MergeVideoAdapterListener listener2 = (MergeVideoAdapterListener)listener;
            // 当前选中位置与点击位置一致时不处理
            if (listener2.activity.adapter.
                    selectedIndex != pos) {
                // 更新当前选中位置
                listener2.activity.adapter.
                        setSelectedIndex(pos);
                // 如果播放器正在播放
                if (listener2.activity.player.isPlaying()) {
                    // 300 毫秒后处理当前位置
                    listener2.activity.handler
                            .postDelayed(new SeekAndPauseRunnable
                                            (listener2, pos),
                                    300L);
                } else {
                    // 播放当前位置
                    listener2.activity.player.seekTo(pos, 0L);
                    listener2.activity.player.play();
                }
            }
        }
    }
}
