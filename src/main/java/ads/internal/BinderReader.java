package ads.internal;

import android.os.Parcel;

public final class BinderReader {
    // Reads the binder from data; reply is not read.
    public static RemoteObject readRemoteObject(Parcel data, Parcel reply) {
        // A null binder gives null; see RemoteObject.Stub.asInterface.
        return RemoteObject.Stub.asInterface(data.readStrongBinder());
    }
}
