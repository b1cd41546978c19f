package recording;

/**
 * Plain stand-in for a merged library internal that the app never reaches: the "prepared" callback
 * that app.callback.UiTaskRunnable kind 4 (created by no app code) calls.
 */
public interface ChangeNotifier {

    void notifyChanged();
}
