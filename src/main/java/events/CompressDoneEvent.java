package events;

/** Posted when an image compression run has finished. */
public class CompressDoneEvent {
}
