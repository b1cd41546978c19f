package app.callback;

/** The photo editor screen, as the canvas controller reports to it. */
public interface EditorCallback {
}
