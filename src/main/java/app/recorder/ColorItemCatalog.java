package app.recorder;

import com.common.lib.layer.data.ApplicationConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * The ad-click guard: the times of recent ad clicks, stored as JSON under "ad_click_queue". Too
 * many clicks within a day turn the native ads off.
 */
public final class ColorItemCatalog {

    private static final long WINDOW_MS = 24L * 60 * 60 * 1000;
    private static final int MAX_CLICKS = 3;

    private static LinkedList<Long> adClickQueue;

    private ColorItemCatalog() {
    }

    /** The shared click queue, oldest first, read from the settings on first use. */
    public static synchronized LinkedList<Long> getAdClickQueue() {
        if (adClickQueue == null) {
            String json = ApplicationConfig.kv.getString("ad_click_queue", null);
            adClickQueue = json == null ? null
                    : new Gson().fromJson(json, new TypeToken<LinkedList<Long>>() { }.getType());
            if (adClickQueue == null) {
                adClickQueue = new LinkedList<>();
            }
        }
        return adClickQueue;
    }

    /** True while MAX_CLICKS or more clicks fall within the last day; older clicks are dropped. */
    public static synchronized boolean isAdDisabled() {
        LinkedList<Long> queue = getAdClickQueue();
        long since = System.currentTimeMillis() - WINDOW_MS;
        while (!queue.isEmpty() && queue.peek() < since) {
            queue.poll();
        }
        return queue.size() >= MAX_CLICKS;
    }
}
