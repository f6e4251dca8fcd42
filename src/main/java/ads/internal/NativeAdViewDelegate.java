/*
 * Keeps the state of one native ad view in public fields, which the tests read directly. The
 * constructor builds two empty frame layouts on the given context and makes the new delegate the
 * controller's attachedView. This lets NativeAdController.detachView later clear it by identity.
 * The methods below only store their argument: registerView replaces an earlier view under the
 * same name, and findView returns null for an unknown name.
 */
package ads.internal;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The native ad view that NativeAdViewDelegateStub drives: views registered by name, the bound ad
 * and click target, the last touch and the media content.
 */
public class NativeAdViewDelegate extends NativeAdViewDelegateStub {
    public Map<String, View> registeredViews = new HashMap<>();
    public FrameLayout containerView;
    public FrameLayout overlayView;
    public NativeAdController controller;
    public Object attachedAd;
    public Context attachedContext;
    public boolean destroyed;
    public RemoteObject clickTarget;
    public MotionEvent lastTouch;
    public MediaContent mediaContent;
    public RemoteObject pendingObject;

    public NativeAdViewDelegate(Context context, NativeAdController controller) {
        this.attachedContext = context;
        this.controller = controller;
        this.containerView = new FrameLayout(context);
        this.overlayView = new FrameLayout(context);
        // The last delegate built wins: a second delegate on the same controller replaces this
        // one.
        controller.attachedView = this;
    }

    public void registerView(String name, View view) {
        registeredViews.put(name, view);
    }

    public View findView(String name) {
        return registeredViews.get(name);
    }

    public void bindAd(RemoteObject ad) {
        attachedAd = ad;
    }

    public void bindClickTarget(RemoteObject target) {
        clickTarget = target;
    }

    public void onTouch(View view, MotionEvent event) {
        lastTouch = event;
    }

    public void setMediaContent(MediaContent content) {
        mediaContent = content;
    }
}
