/*
 * Holds one image picked for compression as an immutable value. Its equals and hashCode both use
 * all five fields, so two entries match only when name, path, pixel size and byte size all agree.
 */
package app.actions;

import java.util.Objects;

/**
 * An image picked for compression: file name, path, pixel size and byte size.
 */
public final class CompressImage {
    public final String name;
    public final String path;
    public final int width;
    public final int height;
    public final long size;

    public CompressImage(String name, String path, int width, int height, long size) {
        this.name = name;
        this.path = path;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompressImage)) {
            return false;
        }
        CompressImage other = (CompressImage) obj;
        // Objects.equals lets a null name or path match another null, where name.equals would
        // throw.
        return Objects.equals(name, other.name) && Objects.equals(path, other.path)
                && width == other.width && height == other.height && size == other.size;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal images give equal hashes in
        // sets and maps.
        return Objects.hash(name, path, width, height, size);
    }

    @Override
    public String toString() {
        return "CompressImage(name=" + name + ", path=" + path + ", width=" + width + ", height=" + height + ", size=" + size + ')';
    }
}
