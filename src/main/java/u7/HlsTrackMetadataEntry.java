/*
 * Holds two nullable strings, y and z, and an unmodifiable list of b_2 records as an ExoPlayer
 * metadata entry that can be compared, hashed and sent through an Android Parcel. writeToParcel
 * writes y, then z, then a count followed by that many b_2 records, and the Parcel constructor
 * reads them back in exactly that order. Each b_2 writes and reads its own six fields the same
 * way. Both constructors store the list as an unmodifiable wrapper, so callers cannot change the
 * list through A.
 */
package u7;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HlsTrackMetadataEntry implements com.google.android.exoplayer2.metadata.Metadata.Entry {
    /**
     * Rebuilds entries through the Parcel constructor, so it only works while that constructor
     * mirrors writeToParcel field for field.
     */
    public static final Parcelable.Creator<HlsTrackMetadataEntry> CREATOR = new Parcelable.Creator<HlsTrackMetadataEntry>() {
        @Override
        public final HlsTrackMetadataEntry createFromParcel(Parcel parcel) {
            return new HlsTrackMetadataEntry(parcel);
        }

        @Override
        public final HlsTrackMetadataEntry[] newArray(int i11) {
            return new HlsTrackMetadataEntry[i11];
        }
    };
    public final String y;
    public final String z;
    /**
     * Never null after construction: the list constructor throws NullPointerException on a null
     * argument when copying, and the Parcel constructor always builds a list.
     */
    public final List<b_2> A;

    /**
     * Immutable record of two ints and four nullable strings, parceled field by field in
     * declaration order.
     */
    public static final class b_2 implements Parcelable {
        public static final Parcelable.Creator<b_2> CREATOR = new Parcelable.Creator<b_2>() {
            @Override
            public final b_2 createFromParcel(Parcel parcel) {
                return new b_2(parcel);
            }

            @Override
            public final b_2[] newArray(int i11) {
                return new b_2[i11];
            }
        };
        public final int y;
        public final int z;
        public final String A;
        public final String B;
        public final String C;
        public final String D;

        public b_2(int i11, int i12, String str, String str2, String str3, String str4) {
            this.y = i11;
            this.z = i12;
            this.A = str;
            this.B = str2;
            this.C = str3;
            this.D = str4;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || b_2.class != obj.getClass()) {
                return false;
            }
            b_2 other = (b_2) obj;
            // TextUtils.equals treats two null strings as equal, which matches hashCode counting
            // null as 0.
            return this.y == other.y && this.z == other.z && TextUtils.equals(this.A, other.A) && TextUtils.equals(this.B, other.B) && TextUtils.equals(this.C, other.C) && TextUtils.equals(this.D, other.D);
        }

        @Override
        public final int hashCode() {
            // Folds the fields in with the multiplier 31, and int overflow wraps silently. For
            // example, y=1, z=2 and all four strings null gives 33*31=1023, then 31713, 983103,
            // and finally 30476193.
            int i11 = ((this.y * 31) + this.z) * 31;
            String str = this.A;
            int hashCode = (i11 + (str != null ? str.hashCode() : 0)) * 31;
            String str2 = this.B;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.C;
            int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
            String str4 = this.D;
            return hashCode3 + (str4 != null ? str4.hashCode() : 0);
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i11) {
            parcel.writeInt(this.y);
            parcel.writeInt(this.z);
            parcel.writeString(this.A);
            parcel.writeString(this.B);
            parcel.writeString(this.C);
            parcel.writeString(this.D);
        }

        /**
         * Reads must stay in the same order as writeToParcel, or every later field is read from
         * the wrong position.
         */
        public b_2(Parcel parcel) {
            this.y = parcel.readInt();
            this.z = parcel.readInt();
            this.A = parcel.readString();
            this.B = parcel.readString();
            this.C = parcel.readString();
            this.D = parcel.readString();
        }
    }

    public HlsTrackMetadataEntry(String str, String str2, List<b_2> list) {
        this.y = str;
        this.z = str2;
        // The copy means later changes to the caller's list do not show up in this entry.
        this.A = Collections.unmodifiableList(new ArrayList<>(list));
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("HlsTrackMetadataEntry");
        // The bracket part appears only when y is non-null, and z is then appended even if null.
        // For example, y="a" and z=null gives "HlsTrackMetadataEntry [a, null]".
        if (this.y != null) {
            sb2.append(" [");
            sb2.append(this.y);
            sb2.append(", ");
            sb2.append(this.z);
            sb2.append("]");
        }
        return sb2.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || HlsTrackMetadataEntry.class != obj.getClass()) {
            return false;
        }
        HlsTrackMetadataEntry hlsTrackMetadataEntry = (HlsTrackMetadataEntry) obj;
        // List.equals compares elements pairwise in order with b_2.equals, so the same records in
        // a different order are not equal.
        return TextUtils.equals(this.y, hlsTrackMetadataEntry.y) && TextUtils.equals(this.z, hlsTrackMetadataEntry.z) && this.A.equals(hlsTrackMetadataEntry.A);
    }

    @Override
    public final int hashCode() {
        String str = this.y;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.z;
        return this.A.hashCode() + ((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i11) {
        parcel.writeString(this.y);
        parcel.writeString(this.z);
        // The count is written first so the reader knows how many records follow.
        int size = this.A.size();
        parcel.writeInt(size);
        for (int i12 = 0; i12 < size; i12++) {
            parcel.writeParcelable(this.A.get(i12), 0);
        }
    }

    public HlsTrackMetadataEntry(Parcel parcel) {
        this.y = parcel.readString();
        this.z = parcel.readString();
        int readInt = parcel.readInt();
        ArrayList arrayList = new ArrayList(readInt);
        for (int i11 = 0; i11 < readInt; i11++) {
            // The class loader of b_2 resolves the class name that writeParcelable stored before
            // each record's fields.
            arrayList.add((b_2) parcel.readParcelable(b_2.class.getClassLoader()));
        }
        this.A = Collections.unmodifiableList(arrayList);
    }
}
