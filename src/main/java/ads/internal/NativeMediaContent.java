package ads.internal;

import android.os.Binder;
import android.os.IBinder;

/**
 * Media content of this process: its binder answers queryLocalInterface with itself.
 */
public class NativeMediaContent extends Binder implements MediaContent {
    public NativeMediaContent() {
        // With this descriptor attached, queryLocalInterface returns this object in-process, so it
        // arrives as itself rather than as a MediaContentProxy.
        attachInterface(this, "com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
