/*
 * When the playing state changes, checks whether the player is playing. If it is, posts a
 * ViewTaskRunnable of type 7 to the activity's handler with a 30 ms delay. The callback's own flag
 * is ignored in favour of the player's current state.
 */
package app.actions;

import app.callback.ViewTaskRunnable;
import com.google.android.exoplayer2.Player;
import net.miterex.recorderx.activity.CutVideoActivity;

public final class CutVideoPlayerListener implements Player.Listener {

    public final CutVideoActivity activity;

    public CutVideoPlayerListener(CutVideoActivity cutVideoActivity) {
        this.activity = cutVideoActivity;
    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {
        if (this.activity.player.isPlaying()) {
            CutVideoActivity cutVideoActivity = this.activity;
            cutVideoActivity.handler.postDelayed(new ViewTaskRunnable(cutVideoActivity, 7), 30);
        }
    }
}
