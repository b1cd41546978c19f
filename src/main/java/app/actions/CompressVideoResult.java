/*
 * Holds one video's compression outcome: the source video and its item options, plus the output
 * size, path, width and height, and a finished flag. The output fields start at -1 or null and
 * finished starts false, and all of them stay public and mutable. equals, hashCode and toString
 * all cover the same seven fields, so two results are equal only when every field matches.
 */
package app.actions;

import java.util.Objects;

public final class CompressVideoResult {
    public final VideoItem video;
    public final ItemCompressVideoOption itemOption;
    /**
     * -1 marks a size that has not been set, and compressedWidth and compressedHeight use the same
     * marker.
     */
    public long compressedSize;
    public String compressedPath;
    public int compressedWidth;
    public int compressedHeight;
    /**
     * Every mutable field is part of equals and hashCode, so changing one, for example setting
     * finished, changes the hash of an instance already in a hash-based collection.
     */
    public boolean finished;

    public CompressVideoResult(VideoItem video, ItemCompressVideoOption itemOption) {
        this.finished = false;
        this.video = video;
        this.itemOption = itemOption;
        this.compressedSize = -1;
        this.compressedPath = null;
        this.compressedWidth = -1;
        this.compressedHeight = -1;
    }

    @Override
    public String toString() {
        return new StringBuilder("CompressVideoResult(isFinished=").append(finished).append(", video=").append(video)
                .append(", itemOption=").append(itemOption).append(", compressedSize=").append(compressedSize)
                .append(", compressedPath=").append(compressedPath).append(", compressedWidth=")
                .append(compressedWidth).append(", compressedHeight=").append(compressedHeight).append(')')
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompressVideoResult)) {
            return false;
        }
        CompressVideoResult other = (CompressVideoResult) o;
        if (finished != other.finished) {
            return false;
        }
        if (!Objects.equals(video, other.video)) {
            return false;
        }
        if (!Objects.equals(itemOption, other.itemOption)) {
            return false;
        }
        if (compressedSize != other.compressedSize) {
            return false;
        }
        if (!Objects.equals(compressedPath, other.compressedPath)) {
            return false;
        }
        if (compressedWidth != other.compressedWidth) {
            return false;
        }
        return compressedHeight == other.compressedHeight;
    }

    @Override
    public int hashCode() {
        // Running hash: each step adds one field's hash and multiplies by 31, so finished true
        // starts the total at 31 and false starts it at 0.
        int result = (finished ? 1 : 0) * 31;
        // video and itemOption are dereferenced directly here, so hashCode requires both to be
        // non-null, even though equals compares them through Objects.equals.
        result = (video.hashCode() + result) * 31;
        result = (itemOption.hashCode() + result) * 31;
        result = (Long.hashCode(compressedSize) + result) * 31;
        // A null compressedPath adds 0, matching how equals treats two null paths as equal.
        result = (result + (compressedPath == null ? 0 : compressedPath.hashCode())) * 31;
        result = (Integer.hashCode(compressedWidth) + result) * 31;
        return Integer.hashCode(compressedHeight) + result;
    }
}
