/*
 * Rebuilds a DataParcel by reading tagged fields up to the end position given by the header. Field
 * 1 is the version, field 2 the byte data and field 3 the type.
 */
package ads.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // A field that is absent keeps its default of null or 0.
        byte[] data = null;
        int version = 0;
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id; unknown
            // ids are skipped, so extra fields do not stop reading.
            char c = (char) header;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        type = ParcelReader.readInt(parcel, header);
                    }
                } else {
                    data = ParcelReader.readByteArray(parcel, header);
                }
            } else {
                version = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new DataParcel(version, data, type);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataParcel[size];
    }
}
