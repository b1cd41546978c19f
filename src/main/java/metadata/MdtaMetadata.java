/*
 * An immutable metadata entry holding a string key, a raw byte value, and integer type and locale
 * codes, parcelable through CREATOR. Equality and hashing cover the contents of the byte array
 * rather than its reference. key must be non-null, because both hashCode and equals dereference
 * it.
 */
package metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.exoplayer2.metadata.Metadata;

import com.google.android.exoplayer2.util.Util;

public final class MdtaMetadata implements Metadata.Entry {
    public static final Parcelable.Creator<MdtaMetadata> CREATOR =
            new Parcelable.Creator<MdtaMetadata>() {

                @Override
                public MdtaMetadata createFromParcel(Parcel in) {
                    return new MdtaMetadata(in);
                }

                @Override
                public MdtaMetadata[] newArray(int size) {
                    return new MdtaMetadata[size];
                }
            };

    public final byte[] value;
    public final String key;
    public final int dataLocale;
    public final int dataType;

    public MdtaMetadata(String key, byte[] value, int dataType, int dataLocale) {
        this.key = key;
        this.value = value;
        this.dataType = dataType;
        this.dataLocale = dataLocale;
    }

    /**
     * Reads the key, the value bytes, the type and the locale in the same order writeToParcel
     * writes them; any change must be made on both sides.
     */
    public MdtaMetadata(Parcel in) {
        String key = in.readString();
        int ignored = Util.SDK_INT;
        this.key = key;
        this.value = in.createByteArray();
        this.dataType = in.readInt();
        this.dataLocale = in.readInt();
    }

    @Override
    public int hashCode() {
        // Follows the 17/31 scheme: 527 is 17 * 31 plus the key hash, then the value, dataType and
        // dataLocale are each folded in after multiplying by 31.
        int result = (527 + key.hashCode()) * 31;
        return ((Arrays.hashCode(value) + result) * 31 + dataType) * 31 + dataLocale;
    }

    @Override
    public String toString() {
        // Only the key is shown; the value bytes and the two codes are left out.
        return new StringBuilder("mdta: key=").append(key).toString();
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
        MdtaMetadata other = (MdtaMetadata) obj;
        // Arrays.equals compares value element by element, so two distinct arrays holding the same
        // bytes match.
        return key.equals(other.key)
                && Arrays.equals(value, other.value)
                && dataType == other.dataType
                && dataLocale == other.dataLocale;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeByteArray(value);
        dest.writeInt(dataType);
        dest.writeInt(dataLocale);
    }
}
