/*
 * Handles the message that hides the native ad policy validator overlay. It hides the web view,
 * removes it from the window, destroys it, and then removes the validator's scroll listener from
 * the given view.
 */
package ads.internal;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.Map;
import java.util.Objects;

public final class OverlayPolicyListener implements GmsgHandler {
    public final PolicyValidatorOverlay validator;
    public final WindowManager windowManager;
    public final View view;

    public OverlayPolicyListener(PolicyValidatorOverlay validator, WindowManager windowManager, View view) {
        this.validator = validator;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public final void handle(Object obj, Map map) {
        AdWebView webView = (AdWebView) obj;
        Objects.requireNonNull(validator);
        AdLog.debug("Hide native ad policy validator overlay.");
        // The overlay is hidden before it is removed and destroyed.
        webView.getView().setVisibility(View.GONE);
        // removeView throws for a view that this window manager has not attached, so removal runs
        // only while the view has a window token.
        if (webView.getView().getWindowToken() != null) {
            windowManager.removeView(webView.getView());
        }
        webView.destroy();
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws when used, so the listener is removed
        // only from a live one.
        if (validator.scrollListener != null && viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnScrollChangedListener(validator.scrollListener);
        }
    }
}
