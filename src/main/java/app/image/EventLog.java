/*
 * Collects ImageCompressor instances in insertion order and keeps duplicates.
 */
package app.image;

import java.util.ArrayList;

public final class EventLog {
    public final ArrayList<ImageCompressor> events = new ArrayList<>();

    public final void addEvent(ImageCompressor event) {
        events.add(event);
    }
}
