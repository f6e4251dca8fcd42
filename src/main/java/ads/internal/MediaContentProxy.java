package ads.internal;

import android.os.IBinder;

/**
 * Media content that lives behind another process's binder.
 */
public final class MediaContentProxy implements MediaContent {
    public final IBinder remote;

    public MediaContentProxy(IBinder remote) {
        // asBinder returns this same binder, so passing the proxy on forwards the original.
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
