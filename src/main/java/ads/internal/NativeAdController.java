package ads.internal;

/**
 * Knows the delegate that shows its ad; detachView lets go of it.
 */
public class NativeAdController {
    public NativeAdViewDelegate attachedView;

    public void detachView(NativeAdViewDelegate delegate) {
        // Only the delegate currently attached is cleared, so a stale one detaching leaves a newer
        // one in place.
        if (attachedView == delegate) {
            attachedView = null;
        }
    }
}
