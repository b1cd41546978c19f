package app.playback;

/**
 * Plain stand-in for a merged library internal that the app never reaches: a player worker whose
 * update step R8 merged into app.draw.BackgroundTaskRunnable kind 1 (a kind that no app code
 * creates).
 */
public interface PlaybackWorker {

    void handleUpdate();
}
