/*
 * Pairs a source image and the option used for it with the output of compressing it: file size,
 * path and pixel dimensions. The output fields start as -1, with a null path, until a compression
 * fills them in. Equality and hashing compare all six fields.
 */
package app.actions;

import checks.Preconditions;

public final class CompressImageResult {

    public final CompressImage image;
    public final CompressImageOption option;
    public long compressedSize;
    public String compressedPath;
    public int compressedWidth;
    public int compressedHeight;

    public CompressImageResult(CompressImage compressImage, CompressImageOption compressImageOption) {
        this.image = compressImage;
        this.option = compressImageOption;
        // A value of -1 for size, width and height, together with a null path, marks a result
        // whose output has not been recorded yet.
        this.compressedSize = -1;
        this.compressedPath = null;
        this.compressedWidth = -1;
        this.compressedHeight = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompressImageResult)) {
            return false;
        }
        CompressImageResult compressImageResult = (CompressImageResult) obj;
        if (!Preconditions.areEqual(this.image, compressImageResult.image) || !Preconditions.areEqual(this.option, compressImageResult.option) || this.compressedSize != compressImageResult.compressedSize || !Preconditions.areEqual(this.compressedPath, compressImageResult.compressedPath) || this.compressedWidth != compressImageResult.compressedWidth || this.compressedHeight != compressImageResult.compressedHeight) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This calls image.hashCode() and option.hashCode() directly, so both must be non-null
        // before hashing. equals instead tolerates nulls through areEqual.
        int hashCode = this.option.hashCode() + (this.image.hashCode() * 31);
        int hashCode2 = Long.hashCode(this.compressedSize) + (hashCode * 31);
        String str = this.compressedPath;
        // A null path contributes 0. Each field is added after multiplying the running total by
        // 31, in the same order equals compares them.
        return Integer.hashCode(this.compressedHeight) + ((Integer.hashCode(this.compressedWidth) + ((str == null ? 0 : str.hashCode()) + (hashCode2 * 31)) * 31) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("CompressImageResult(image=");
        builder.append(this.image);
        builder.append(", itemOption=");
        builder.append(this.option);
        builder.append(", compressedSize=");
        builder.append(this.compressedSize);
        builder.append(", compressedPath=");
        builder.append(this.compressedPath);
        builder.append(", compressedWidth=");
        builder.append(this.compressedWidth);
        builder.append(", compressedHeight=");
        builder.append(this.compressedHeight);
        builder.append(')');
        return builder.toString();
    }
}
