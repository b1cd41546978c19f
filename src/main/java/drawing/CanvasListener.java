package drawing;

/** Receives the changes of a {@link BrushCanvas}; the editor's canvas controller is the one. */
public interface CanvasListener {

    /** A stroke was finished or brought back on {@code brush}. */
    void refreshBrush(BrushCanvas brush);
}
