package events;

import ads.util.AdsUtils;

/** Receives an event that DeferredAction (kind 0) hands on: the listener side of an event bus entry. */
public interface EventListener {
    void onEvent(AdsUtils event);
}
