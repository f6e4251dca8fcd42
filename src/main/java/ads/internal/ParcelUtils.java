/*
 * checkNoRemainingData throws BadParcelableException if any unread bytes remain past the read
 * position. writeInterface writes the interface's binder, or a null binder for a null value.
 */
package ads.internal;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;

public final class ParcelUtils {
    public static void checkNoRemainingData(Parcel parcel) {
        if (parcel.dataAvail() > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + parcel.dataAvail());
        }
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
