/*
 * An immutable metadata entry that pairs a capture frame rate with an SVC temporal layer count. It
 * is parcelable through CREATOR, so values are written and read back in one fixed order. Equality
 * and hashing cover both fields.
 */
package metadata;

import android.os.Parcel;
import android.os.Parcelable;

public final class CaptureRateMetadata implements com.google.android.exoplayer2.metadata.Metadata.Entry {
    /**
     * CREATOR rebuilds entries through the Parcel constructor, and newArray only allocates.
     */
    public static final Parcelable.Creator<CaptureRateMetadata> CREATOR =
            new Parcelable.Creator<CaptureRateMetadata>() {

                @Override
                public CaptureRateMetadata createFromParcel(Parcel in) {
                    return new CaptureRateMetadata(in);
                }

                @Override
                public CaptureRateMetadata[] newArray(int size) {
                    return new CaptureRateMetadata[size];
                }
            };

    public final float captureFrameRate;
    public final int svcTemporalLayerCount;
    public CaptureRateMetadata(float captureFrameRate, int svcTemporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    /**
     * Reads the float and then the int, the exact order writeToParcel writes them; reordering
     * either side corrupts both fields.
     */
    public CaptureRateMetadata(Parcel in) {
        this.captureFrameRate = in.readFloat();
        this.svcTemporalLayerCount = in.readInt();
    }

    @Override
    public int hashCode() {
        // Uses the usual 17/31 chain, e.g. rate 30.0 and count 2 give 31 * (31 * 17 +
        // Float.hashCode(30.0f)) + 2.
        int result = 17;
        result = 31 * result + Float.valueOf(captureFrameRate).hashCode();
        result = 31 * result + svcTemporalLayerCount;
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("smta: captureFrameRate=")
                .append(captureFrameRate)
                .append(", svcTemporalLayerCount=")
                .append(svcTemporalLayerCount)
                .toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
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
        CaptureRateMetadata other = (CaptureRateMetadata) obj;
        // Both fields must match exactly; the float is compared by value with ==.
        return (captureFrameRate == other.captureFrameRate)
                && svcTemporalLayerCount == other.svcTemporalLayerCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(captureFrameRate);
        dest.writeInt(svcTemporalLayerCount);
    }
}
