package playback;

/**
 * Plain stand-in for a merged library internal that the app never reaches: the loading media
 * period of app.callback.UiTaskRunnable kind 3 and ViewTaskRunnable kind 2 (kinds that no app code
 * creates).
 */
public class LoadingPeriod implements Period {

    public boolean released;
    public boolean retryPending;
    public Period.Callback callback;
}
