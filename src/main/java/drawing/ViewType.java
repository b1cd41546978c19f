package drawing;

/** The kinds of view that the editor's canvas adds over the photo. */
public enum ViewType {
    BRUSH_DRAWING
}
