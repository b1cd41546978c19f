package modes;

/**
 * The editor's tool modes, stored as int codes: a stored code is the mode's ordinal plus one, and
 * 0 stands for no mode. The same codes serve the media type of the picker (1 image, 2 video, 3
 * both).
 */
public final class EditorMode {

    private EditorMode() {
    }

    /** Returns the ordinal of the mode stored as {@code code}: 1 gives 0, 9 gives 8. */
    public static int ordinal(int code) {
        return code - 1;
    }
}
