/*
 * Marker binder interface for media content; it adds nothing to IInterface.
 */
package ads.internal;

import android.os.IInterface;

public interface MediaContent extends IInterface {
}
