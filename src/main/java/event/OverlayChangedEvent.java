package event;

/** Posted when an overlay or tool-box setting changed: the settings screen shows the new values. */
public class OverlayChangedEvent {
}
