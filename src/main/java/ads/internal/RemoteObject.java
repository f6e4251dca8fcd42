package ads.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * An object handed across a binder.
 */
public interface RemoteObject extends IInterface {
    /**
     * Must match what RemoteObjectWrapper attaches. Otherwise local wrappers come back as plain
     * binders and unwrap yields null.
     */
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    final class Stub {
        // A binder of this process gives back its own RemoteObject; any other is used through
        // its binder alone.
        public static RemoteObject asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteObject ? (RemoteObject) local : () -> binder;
        }
    }
}
