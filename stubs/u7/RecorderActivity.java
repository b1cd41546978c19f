package u7;

import java.util.Collections;
import java.util.Set;

import recording.ChangeNotifier;

/**
 * Plain stand-in for a merged library internal that the app never reaches: not a screen, but the
 * player's sample-stream wrapper whose steps R8 merged into app.callback.UiTaskRunnable kind 4 and
 * ViewTaskRunnable kind 3 (kinds that no app code creates).
 */
public abstract class RecorderActivity {

    /** The track types the wrapper maps. */
    public static final Set<Integer> ACTION_IDS = Collections.emptySet();

    /** Finishes preparing once every sample queue is ready. */
    public abstract void updateViews();

    /** Hears that the wrapper is prepared. */
    public interface ComponentListener extends ChangeNotifier {
    }
}
