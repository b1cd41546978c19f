package playback;

/**
 * Plain stand-in for a merged library internal that the app never reaches: a media period whose
 * loading steps R8 merged into app.callback.UiTaskRunnable kind 3 and ViewTaskRunnable kind 2
 * (kinds that no app code creates).
 */
public interface Period {

    /** Hears a period's requests to go on loading. */
    interface Callback {

        void onContinueLoadingRequested(Period period);
    }
}
