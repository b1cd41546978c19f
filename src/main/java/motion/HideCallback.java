package motion;

/**
 * The floating widget's auto-hide task. {@code scheduled} is set while it is posted, so that it is
 * posted once at a time; it is cleared when the task runs or is cancelled.
 */
public abstract class HideCallback implements Runnable {

    public boolean scheduled;

    @Override
    public void run() {
        scheduled = false;
    }
}
