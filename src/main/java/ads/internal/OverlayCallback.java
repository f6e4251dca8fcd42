/*
 * Binder interface that reports when an overlay is shown, with its details.
 */
package ads.internal;

import android.os.IInterface;

public interface OverlayCallback extends IInterface {
    void onShow(OverlayDetails details);
}
