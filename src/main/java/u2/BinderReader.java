package u2;

import android.os.Parcel;

import t3.RemoteObject;

public final class BinderReader {
    // Reads the binder from data; reply is not read.
    public static RemoteObject readRemoteObject(Parcel data, Parcel reply) {
        return RemoteObject.Stub.asInterface(data.readStrongBinder());
    }
}
