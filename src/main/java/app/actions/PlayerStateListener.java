package app.actions;

import net.miterex.recorderx.activity.VideoToGifActivity;
import playback.VideoPlayer;

public final class PlayerStateListener implements VideoPlayer.Listener {
    public final VideoToGifActivity activity;

    public PlayerStateListener(VideoToGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayingChanged(boolean isPlaying) {
        // Reads the player's own state, not isPlaying. While playing, it schedules a task on the
        // activity handler after 30 ms.
        if (this.activity.player.isPlaying()) {
            this.activity.handler.postDelayed(new androidx.emoji2.text.o_2(this.activity, 4), 30L);
        }
    }
}
