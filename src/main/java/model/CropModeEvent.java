package model;

/** An aspect ratio picked in a ratio list, as x:y; 10:10 stands for a free crop. */
public final class CropModeEvent {
    public final int ratioX;
    public final int ratioY;

    public CropModeEvent(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    /** Width over height. */
    public float ratio() {
        return (float) ratioX / ratioY;
    }
}
