/*
 * Contract for an ad web view: an opaque handle, its View, and destroy.
 */
package ads.internal;

import android.view.View;

public interface AdWebView {
    Object getHandle();

    View getView();

    void destroy();
}
