/*
 * An immutable metadata entry of five longs: a start position and size for a photo, a start
 * position and size for a video, and the photo's presentation timestamp in microseconds. It is
 * parcelable through CREATOR. The parcel layout follows the constructor's argument order, not the
 * order in which the fields are declared. Equality and hashing cover all five values.
 */
package metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.primitives.Longs;

public final class MotionPhotoMetadata implements com.google.android.exoplayer2.metadata.Metadata.Entry {
    public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR =
            new Parcelable.Creator<MotionPhotoMetadata>() {

                @Override
                public MotionPhotoMetadata createFromParcel(Parcel in) {
                    return new MotionPhotoMetadata(in);
                }

                @Override
                public MotionPhotoMetadata[] newArray(int size) {
                    return new MotionPhotoMetadata[size];
                }
            };

    public final long videoStartPosition;
    public final long photoSize;
    public final long photoStartPosition;
    public final long photoPresentationTimestampUs;
    public final long videoSize;

    /**
     * The arguments are photo start, photo size, photo timestamp, video start and video size.
     * Swapping two of them still compiles but silently stores values in the wrong fields.
     */
    public MotionPhotoMetadata(
            long photoStartPosition,
            long photoSize,
            long photoPresentationTimestampUs,
            long videoStartPosition,
            long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    /**
     * Must read the five longs in the order writeToParcel writes them, which is also the
     * constructor's argument order.
     */
    public MotionPhotoMetadata(Parcel in) {
        this.photoStartPosition = in.readLong();
        this.photoSize = in.readLong();
        this.photoPresentationTimestampUs = in.readLong();
        this.videoStartPosition = in.readLong();
        this.videoSize = in.readLong();
    }

    @Override
    public String toString() {
        // Lists all five fields by name, in constructor order.
        return new StringBuilder("Motion photo metadata: photoStartPosition=")
                .append(photoStartPosition)
                .append(", photoSize=")
                .append(photoSize)
                .append(", photoPresentationTimestampUs=")
                .append(photoPresentationTimestampUs)
                .append(", videoStartPosition=")
                .append(videoStartPosition)
                .append(", videoSize=")
                .append(videoSize)
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MotionPhotoMetadata other = (MotionPhotoMetadata) obj;

        // All five fields must be equal; positions and sizes are compared exactly, with no
        // tolerance.
        return photoStartPosition == other.photoStartPosition
                && photoSize == other.photoSize
                && photoPresentationTimestampUs == other.photoPresentationTimestampUs
                && videoStartPosition == other.videoStartPosition
                && videoSize == other.videoSize;
    }

    @Override
    public int hashCode() {
        // Guava's Longs.hashCode XORs the high and low 32 bits, as Long.hashCode does, e.g. 2^32 +
        // 1 hashes to 0. Each field then joins the 17/31 chain.
        int result = 17;
        result = 31 * result + Longs.hashCode(photoStartPosition);
        result = 31 * result + Longs.hashCode(photoSize);
        result = 31 * result + Longs.hashCode(photoPresentationTimestampUs);
        result = 31 * result + Longs.hashCode(videoStartPosition);
        result = 31 * result + Longs.hashCode(videoSize);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format, so the Parcel constructor must change together
        // with it.
        dest.writeLong(photoStartPosition);
        dest.writeLong(photoSize);
        dest.writeLong(photoPresentationTimestampUs);
        dest.writeLong(videoStartPosition);
        dest.writeLong(videoSize);
    }
}
