/*
 * Attaches itself under RemoteObject.DESCRIPTOR, so RemoteObject.Stub.asInterface returns this
 * same wrapper within the process. unwrap gives back the wrapped object, or null for any other
 * RemoteObject or for null.
 */
package ads.internal;

import android.os.Binder;
import android.os.IBinder;

/**
 * A RemoteObject binder around one object of this process.
 */
public final class RemoteObjectWrapper<T> extends Binder implements RemoteObject {
    public final T wrapped;

    public RemoteObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static Object unwrap(RemoteObject object) {
        return object instanceof RemoteObjectWrapper ? ((RemoteObjectWrapper<?>) object).wrapped : null;
    }
}
