/*
 * On each playing-state change it asks the player whether it is playing, and if so schedules the
 * activity's updatePlayhead on its handler 30 ms later; a pause schedules nothing.
 */
package app.actions;

import net.miterex.recorderx.activity.VideoToGifActivity;
import com.google.android.exoplayer2.Player;

public final class PlayerStateListener implements Player.Listener {
    public final VideoToGifActivity activity;

    public PlayerStateListener(VideoToGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        if (this.activity.player.isPlaying()) {
            this.activity.handler.postDelayed(this.activity::updatePlayhead, 30L);
        }
    }
}
