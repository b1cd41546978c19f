package model;

/**
 * An image of the image album: its file and whether it is selected.
 */
public class ImageItem {
    public String path;
    /** What the grid loads the thumbnail from (the file path). */
    public String uri;
    public boolean selected;

    public ImageItem(String path) {
        this.path = path;
        this.uri = path;
    }
}
