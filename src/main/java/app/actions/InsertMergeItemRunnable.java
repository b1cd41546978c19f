/*
 * Adds a picked clip to the merge activity and keeps the clip list and the player's media items in
 * the same order. A negative position appends to both; otherwise the clip goes in at that index in
 * both. The player is then prepared again, the adapter redrawn, views and selection refreshed and
 * progress hidden.
 */
package app.actions;

import java.util.Collections;
import java.util.Objects;

import model.MergeClip;
import net.miterex.recorderx.activity.MergeVideoActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

/** 将拼接项写入列表 Runnable */
public final class InsertMergeItemRunnable implements Runnable {
    public final MergeVideoActivity.VideoPickCallback  holder;
    public final int                   index;
    public final MergeClip             item;

    public InsertMergeItemRunnable(MergeVideoActivity.VideoPickCallback holder, int position, MergeClip item) {
        this.holder    = holder;
        this.index     = position;
        this.item      = item;
    }

    @Override
    public void run() {
        MergeVideoActivity.VideoPickCallback  acivity2    = holder;
        int                   position    = index;
        MergeClip             preview     = item;
        // A non-negative position must be at most clips.size(), because ArrayList.add(int, E)
        // throws IndexOutOfBoundsException beyond that. A value of -1 is the usual way to ask for
        // an append.
        if (position < 0) {
            // 添加至列表尾
            acivity2.activity.clips.add(preview);
            acivity2.activity.player.addMediaItem(MediaItem.fromUri(preview.path));
        } else {
            // 添加至指定位置
            acivity2.activity.clips.add(position, preview);
            ExoPlayer player = acivity2.activity.player;
            MediaItem clip   = MediaItem.fromUri(preview.path);
            Objects.requireNonNull(player);
            player.addMediaItems(position, Collections.singletonList(clip));
        }
        acivity2.activity.player.prepare();
        acivity2.activity.adapter.notifyDataSetChanged();
        acivity2.activity.updateViews();
        acivity2.activity.updateSelection();
        acivity2.activity.hideProgress();
    }
}
