/*
 * Holds one scroll-changed listener, null until a caller assigns it.
 */
package ads.internal;

import android.view.ViewTreeObserver;

public class PolicyValidatorOverlay {
    public ViewTreeObserver.OnScrollChangedListener scrollListener;
}
