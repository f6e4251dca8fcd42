package ads.internal;

import android.os.BadParcelableException;
import android.os.Parcel;

/**
 * Reads objects written as a header followed by fields. Each header is an int: the low 16 bits hold
 * the field id, the high 16 bits its length in bytes.
 */
public final class ParcelReader {
    public static int size(int header) {
        // The unsigned shift keeps a length with bit 31 set positive.
        return header >>> 16;
    }

    // Reads the object's header and returns the position where its fields end.
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        return parcel.dataPosition() + size(header);
    }

    public static int readInt(Parcel parcel, int header) {
        return parcel.readInt();
    }

    public static byte[] readByteArray(Parcel parcel, int header) {
        // end comes from the header, not from what createByteArray consumed, so padding is
        // skipped. For example, {1, 2, 3} takes 4 + 4 = 8 bytes, giving header 0x00080002.
        int end = parcel.dataPosition() + size(header);
        byte[] value = parcel.createByteArray();
        parcel.setDataPosition(end);
        return value;
    }

    public static void skipField(Parcel parcel, int header) {
        // Unknown fields are passed over by their length alone, whatever their type.
        parcel.setDataPosition(parcel.dataPosition() + size(header));
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        // Fails on a short read as well as an overread, although the message names only the
        // latter.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }
}
