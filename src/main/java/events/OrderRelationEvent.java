package events;

/** Posted when a purchase unlocks the paid settings (no watermark, unlimited duration). */
public class OrderRelationEvent {
}
