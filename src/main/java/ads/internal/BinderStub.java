package ads.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * A local binder for one interface: checks the caller's interface token, then hands the call to
 * dispatchTransaction.
 */
public abstract class BinderStub extends Binder implements IInterface {
    public final String descriptor;

    public BinderStub(String descriptor) {
        this.descriptor = descriptor;
        // Registers this under descriptor, so queryLocalInterface in this process returns the stub
        // itself rather than a proxy.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Throws SecurityException when the caller's token differs, before any argument is read.
        data.enforceInterface(descriptor);
        return dispatchTransaction(code, data, reply);
    }

    /**
     * Return false for unknown codes; transact then reports the call as unhandled.
     */
    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply);
}
