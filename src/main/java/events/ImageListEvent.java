package events;

/** Posted when the saved images changed: the image album reloads. */
public class ImageListEvent {
}
