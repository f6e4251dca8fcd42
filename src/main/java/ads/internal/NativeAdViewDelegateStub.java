/*
 * Decodes binder calls for a native ad view delegate and runs them on the NativeAdViewDelegate
 * that extends this stub. Each transaction code picks one action: register or look up a named
 * view, bind an ad or a click target, tear down, forward a touch, set media content, or keep a
 * pending object. Codes 1, 2, 4 and 9 hold the delegate's lock, so those actions never interleave.
 * A handled code gets a no-exception reply and returns true; any code outside 1 to 9 returns
 * false.
 */
package ads.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;

public abstract class NativeAdViewDelegateStub extends BinderStub {
    public NativeAdViewDelegateStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        if (code == 1) {
            String name = parcel.readString();
            // Code 1 registers the unwrapped View under the given name.
            RemoteObject wrapped = BinderReader.readRemoteObject(parcel, parcel);
            NativeAdViewDelegate delegate = (NativeAdViewDelegate) this;
            synchronized (delegate) {
                delegate.registerView(name, (View) RemoteObjectWrapper.unwrap(wrapped));
            }
        } else if (code == 2) {
            String name = parcel.readString();
            ParcelUtils.checkNoRemainingData(parcel);
            NativeAdViewDelegate delegate = (NativeAdViewDelegate) this;
            RemoteObjectWrapper wrapper;
            synchronized (delegate) {
                // Code 2 wraps the view found under the name, which may be null, and writes it
                // into the reply as an interface.
                wrapper = new RemoteObjectWrapper<>(delegate.findView(name));
            }
            reply.writeNoException();
            ParcelUtils.writeInterface(reply, wrapper);
            // Returns here because the reply is already written; falling through would write the
            // no-exception marker a second time, after the interface.
            return true;
        } else {
            MediaContent mediaContent = null;
            if (code == 3) {
                ((NativeAdViewDelegate) this).bindAd(BinderReader.readRemoteObject(parcel, parcel));
            } else if (code == 4) {
                NativeAdViewDelegate delegate = (NativeAdViewDelegate) this;
                synchronized (delegate) {
                    // Code 4 tears down only once: the destroyed flag turns repeat calls into
                    // no-ops, and the controller is detached before any reference is cleared.
                    if (!delegate.destroyed) {
                        NativeAdController controller = delegate.controller;
                        if (controller != null) {
                            controller.detachView(delegate);
                            delegate.controller = null;
                        }
                        delegate.registeredViews.clear();
                        // Child views are removed from both containers before the containers are
                        // dropped.
                        delegate.containerView.removeAllViews();
                        delegate.overlayView.removeAllViews();
                        delegate.registeredViews = null;
                        delegate.containerView = null;
                        delegate.overlayView = null;
                        delegate.attachedAd = null;
                        delegate.attachedContext = null;
                        delegate.destroyed = true;
                    }
                }
            } else if (code == 5) {
                RemoteObject.Stub.asInterface(parcel.readStrongBinder());
                parcel.readInt();
                ParcelUtils.checkNoRemainingData(parcel);
            } else if (code == 6) {
                ((NativeAdViewDelegate) this).bindClickTarget(BinderReader.readRemoteObject(parcel, parcel));
            } else if (code == 7) {
                NativeAdViewDelegate delegate = (NativeAdViewDelegate) this;
                // Code 7 hands the container view and the unwrapped MotionEvent to the delegate's
                // touch handler.
                delegate.onTouch(delegate.containerView, (MotionEvent) RemoteObjectWrapper.unwrap(BinderReader.readRemoteObject(parcel, parcel)));
            } else if (code == 8) {
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    // Code 8 uses the local object directly when the binder lives in this process,
                    // and otherwise wraps it in a proxy; a null binder sets null media content.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
                    mediaContent = localInterface instanceof MediaContent ? (MediaContent) localInterface : new MediaContentProxy(binder);
                }
                ParcelUtils.checkNoRemainingData(parcel);
                ((NativeAdViewDelegate) this).setMediaContent(mediaContent);
            } else if (code != 9) {
                return false;
            } else {
                RemoteObject wrapped = BinderReader.readRemoteObject(parcel, parcel);
                NativeAdViewDelegate delegate = (NativeAdViewDelegate) this;
                synchronized (delegate) {
                    if (!delegate.destroyed) {
                        // Code 9 stores the wrapped object only while the delegate is not
                        // destroyed; after teardown it is not kept.
                        delegate.pendingObject = wrapped;
                    }
                }
            }
        }
        reply.writeNoException();
        return true;
    }
}
