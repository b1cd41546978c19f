/*
 * Holds one image's compression settings: the source image, whether quality is picked
 * automatically, a quality percentage, the original size and the target size. The radio, seek-bar
 * and switch listeners change the mode and quality fields while the options screen is open.
 * Equality and hashing cover all seven fields. Mode, quality, width and height are mutable and
 * feed the hash, so changing them after the instance is placed in a hash-based collection changes
 * its hash.
 */
package app.actions;

import checks.Preconditions;

public final class CompressImageOption {

    public CompressImage image;
    /**
     * New options start in auto mode at quality 100 until a user choice or the global quality
     * overwrites them.
     */
    public boolean isAutoMode = true;
    public int quality = 100;
    public final int originalWidth;
    public final int originalHeight;
    public int width;
    public int height;

    public CompressImageOption(CompressImage compressImage, int originalWidth, int originalHeight, int width, int height) {
        this.image = compressImage;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompressImageOption)) {
            return false;
        }
        CompressImageOption compressImageOption = (CompressImageOption) obj;
        if (!Preconditions.areEqual(this.image, compressImageOption.image) || this.isAutoMode != compressImageOption.isAutoMode || this.quality != compressImageOption.quality || this.originalWidth != compressImageOption.originalWidth || this.originalHeight != compressImageOption.originalHeight || this.width != compressImageOption.width || this.height != compressImageOption.height) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        CompressImage compressImage = this.image;
        // The image hash, or 0 for a null image, seeds the chain. Each later field is added after
        // the running total is multiplied by 31. For example, a null image in auto mode gives 1
        // before quality is folded in.
        int hashCode = (compressImage == null ? 0 : compressImage.hashCode()) * 31;
        int autoMode = this.isAutoMode ? 1 : 0;
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) + (Integer.hashCode(this.originalHeight) + (Integer.hashCode(this.originalWidth) + (Integer.hashCode(this.quality) + (hashCode + autoMode) * 31) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ItemCompressImageOption(image=");
        builder.append(this.image);
        builder.append(", isAutoMode=");
        builder.append(this.isAutoMode);
        builder.append(", quality=");
        builder.append(this.quality);
        builder.append(", originalWidth=");
        builder.append(this.originalWidth);
        builder.append(", originalHeight=");
        builder.append(this.originalHeight);
        builder.append(", width=");
        builder.append(this.width);
        builder.append(", height=");
        builder.append(this.height);
        builder.append(')');
        return builder.toString();
    }
}
