/*
 * Robolectric tests for the ads helpers. Each test drives one handler through its public entry
 * point and checks plain results: recorded events, view state, delegate fields, parsed values and
 * completed futures. Host and WebView are small fakes that record what they receive. call sends a
 * binder transaction to a NativeAdViewDelegate the way another process would, and field and object
 * build parcels in the header-then-value layout that ParcelReader reads. Logs are checked through
 * ShadowLog, and the main looper is idled by hand so that posted work runs before the assertions.
 */
package ads.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import sy.moh.syrian_dollar.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class HandlersTest {
    /**
     * The Robolectric application, used wherever a test needs a Context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A web view host that keeps the events it is sent. */
    static final class Host implements WebViewHost, JsBridge {
        /**
         * Keyed by event name, so a second event with the same name replaces the first; each check
         * here reads a single send.
         */
        final Map<String, Map> events = new HashMap<>();

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void sendEvent(String name, Map params) {
            events.put(name, params);
        }
    }

    @Test
    public void canOpenUrlsReportsEachEntryByItsRawText() {
        // Sets up a DIAL intent for tel:1 through the harness; the checks below expect only the
        // entry naming that action to be openable.
        AppHarness.resolvable(new Intent("android.intent.action.DIAL", Uri.parse("tel:1")));
        Host host = new Host();
        Map<String, String> gmsg = new HashMap<>();
        // Three comma-separated entries: the first carries an action after the semicolon, and the
        // second keeps a leading space.
        gmsg.put("urls", "tel:1;android.intent.action.DIAL, tel:1,nothing://here");
        CanOpenUrlsHandler.INSTANCE.handle(host, gmsg);
        Map results = host.events.get("openableURLs");
        // There is one result per entry, keyed by its raw text, so " tel:1" keeps its space. It is
        // expected to be false even though tel:1 with DIAL resolves.
        assertEquals(3, results.size());
        assertEquals(true, results.get("tel:1;android.intent.action.DIAL"));
        assertEquals(false, results.get(" tel:1"));
        assertEquals(false, results.get("nothing://here"));

        // A missing urls key and an empty urls value are each expected to send no event and log
        // the same warning.
        Host quiet = new Host();
        CanOpenUrlsHandler.INSTANCE.handle(quiet, new HashMap<>());
        gmsg.put("urls", "");
        CanOpenUrlsHandler.INSTANCE.handle(quiet, gmsg);
        assertTrue(quiet.events.isEmpty());
        // The earlier valid call must not log this message, or the count would be three.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.equals("URLs missing in canOpenURLs GMSG.")).count());
    }

    /** An ad web view around one plain view. */
    static final class WebView implements AdWebView {
        final View view;
        /**
         * Counts destroy calls, so a test can tell one destroy from none or several.
         */
        int destroyed;

        WebView(View view) {
            this.view = view;
        }

        @Override
        public Object getHandle() {
            // A fixed handle that the AdViewSupplier check compares against.
            return "handle";
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void destroy() {
            destroyed++;
        }
    }

    @Test
    public void overlayPolicyHidesRemovesAndDestroysTheOverlay() {
        // A live activity supplies a real WindowManager and decor view to anchor the overlay.
        Activity activity = Robolectric.setupActivity(Activity.class);
        WindowManager windowManager = activity.getWindowManager();
        View anchor = activity.getWindow().getDecorView();
        AtomicInteger scrolls = new AtomicInteger();
        PolicyValidatorOverlay validator = new PolicyValidatorOverlay();
        // The listener counts scroll events, so the test can later confirm it no longer receives
        // them.
        validator.scrollListener = scrolls::incrementAndGet;
        anchor.getViewTreeObserver().addOnScrollChangedListener(validator.scrollListener);

        WebView attached = new WebView(new View(activity));
        windowManager.addView(attached.view, new WindowManager.LayoutParams());
        // Idling the main looper lets the attach finish before isAttachedToWindow is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(attached.view.isAttachedToWindow());
        // The checks below expect the fake view hidden as GONE, removed from the window and
        // destroyed exactly once.
        new OverlayPolicyListener(validator, windowManager, anchor).handle(attached, new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, attached.view.getVisibility());
        assertFalse(attached.view.isAttachedToWindow());
        assertEquals(1, attached.destroyed);
        // dispatchOnScrollChanged is not in the public API, so it is called reflectively; zero
        // scrolls means the listener left the anchor's observer.
        ReflectionHelpers.callInstanceMethod(anchor.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertEquals(0, scrolls.get());

        // A view that was never attached is not removed, only hidden and destroyed.
        WebView detached = new WebView(new View(activity));
        // Reuses the validator whose listener the first call already took off the anchor.
        new OverlayPolicyListener(validator, windowManager, anchor).handle(detached, new HashMap<>());
        assertEquals(View.GONE, detached.view.getVisibility());
        assertEquals(1, detached.destroyed);
    }

    /**
     * Interface token that call writes at the start of every request.
     */
    private static final String DELEGATE = "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate";

    /**
     * Sends one transaction the way a remote caller would: token, arguments, then transact.
     * handled is the expected return of transact, and the reply is rewound so callers can read the
     * exception header and then the result.
     */
    private static Parcel call(NativeAdViewDelegate delegate, int code, boolean handled, Consumer<Parcel> args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DELEGATE);
        args.accept(data);
        assertEquals(handled, delegate.transact(code, data, reply, 0));
        reply.setDataPosition(0);
        return reply;
    }

    @Test
    public void nativeAdViewDelegateStubDispatchesEachCode() throws Exception {
        NativeAdController controller = new NativeAdController();
        // Building the delegate makes it the controller's attachedView, which code 4 is expected
        // to clear.
        NativeAdViewDelegate delegate = new NativeAdViewDelegate(context, controller);
        View headline = new View(context);
        // Code 1 registers a view under a name. The view travels inside a RemoteObjectWrapper
        // binder, so the same object comes back within the process.
        call(delegate, 1, true, p -> {
            p.writeString("headline");
            p.writeStrongBinder(new RemoteObjectWrapper<>(headline));
        });
        // Code 2 looks the name up; the reply holds the exception header, then the view's wrapper
        // binder.
        Parcel reply = call(delegate, 2, true, p -> p.writeString("headline"));
        // readException must come first; it throws if the call failed on the receiving side.
        reply.readException();
        assertSame(headline, RemoteObjectWrapper.unwrap(RemoteObject.Stub.asInterface(reply.readStrongBinder())));
        // Unread arguments fail the call; the binder hands the failure back in the reply.
        assertThrows(BadParcelableException.class, () -> call(delegate, 2, true, p -> {
            p.writeString("headline");
            p.writeInt(1);
        }).readException());

        // Distinct wrappers let assertSame tell the ad apart from the click target.
        RemoteObjectWrapper<String> ad = new RemoteObjectWrapper<>("ad");
        RemoteObjectWrapper<String> target = new RemoteObjectWrapper<>("target");
        call(delegate, 3, true, p -> p.writeStrongBinder(ad));
        call(delegate, 6, true, p -> p.writeStrongBinder(target));
        // Code 5 sends the same ad with an int, so attachedAd is expected to stay that wrapper.
        call(delegate, 5, true, p -> {
            p.writeStrongBinder(ad);
            p.writeInt(3);
        });
        // The field holds the wrapper itself, not its string, because asInterface returns the
        // local wrapper.
        assertSame(ad, delegate.attachedAd);
        assertSame(target, delegate.clickTarget);

        // A down event at x 1, y 2 with no meta state; only its identity is checked.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0);
        // Code 7 is expected to unwrap the event, so lastTouch is the very object sent.
        call(delegate, 7, true, p -> p.writeStrongBinder(new RemoteObjectWrapper<>(touch)));
        assertSame(touch, delegate.lastTouch);

        // Code 8 has three cases: a binder of this process yields that local object, a foreign
        // binder becomes a MediaContentProxy, and null clears the field.
        NativeMediaContent local = new NativeMediaContent();
        call(delegate, 8, true, p -> p.writeStrongBinder(local));
        assertSame(local, delegate.mediaContent);
        // A bare Binder has no attached interface, so queryLocalInterface gives null and a proxy
        // is expected.
        IBinder remote = new Binder();
        call(delegate, 8, true, p -> p.writeStrongBinder(remote));
        assertSame(remote, ((MediaContentProxy) delegate.mediaContent).asBinder());
        call(delegate, 8, true, p -> p.writeStrongBinder(null));
        assertNull(delegate.mediaContent);

        call(delegate, 9, true, p -> p.writeStrongBinder(ad));
        assertSame(ad, delegate.pendingObject);
        // An unknown code is expected to make transact return false rather than throw.
        call(delegate, 42, false, p -> { });

        // Code 4 is expected to set destroyed, detach from the controller and null the delegate's
        // references.
        call(delegate, 4, true, p -> { });
        assertTrue(delegate.destroyed);
        assertNull(controller.attachedView);
        assertNull(delegate.controller);
        assertNull(delegate.registeredViews);
        assertNull(delegate.containerView);
        assertNull(delegate.attachedContext);
        // A second destroy is still expected to be handled without error.
        call(delegate, 4, true, p -> { });
        // After destroy, code 9 is still handled but pendingObject keeps the earlier ad.
        call(delegate, 9, true, p -> p.writeStrongBinder(target));
        assertSame(ad, delegate.pendingObject);
    }

    /** Writes a field: its header (id, byte length), then its value. */
    private static void field(Parcel parcel, int id, Consumer<Parcel> value) {
        // Reserves an int for the header and writes the value, then goes back to fill in the id
        // and length, which is known only afterwards.
        int headerAt = parcel.dataPosition();
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        value.accept(parcel);
        int end = parcel.dataPosition();
        parcel.setDataPosition(headerAt);
        // The id goes in the low 16 bits and the length in the high 16, as ParcelReader.size
        // expects. For example, a 4-byte int under id 1 gives 1 | 4 << 16 = 262145.
        parcel.writeInt(id | (end - start) << 16);
        // Returns to the end so the next field is appended after this one.
        parcel.setDataPosition(end);
    }

    /**
     * Wraps the fields in one outer field and rewinds to 0. lengthChange lets a test make that
     * header claim more or fewer bytes than were written.
     */
    private static Parcel object(int lengthChange, Consumer<Parcel> fields) {
        Parcel parcel = Parcel.obtain();
        field(parcel, 0x4F45, fields);
        parcel.setDataPosition(0);
        int header = parcel.readInt();
        parcel.setDataPosition(0);
        // Adding lengthChange << 16 changes only the length half; for example, -2 turns a written
        // length of 8 into a claimed 6.
        parcel.writeInt(header + (lengthChange << 16));
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void dataParcelCreatorReadsKnownFieldsAndChecksTheEnd() {
        byte[] bytes = {1, 2, 3};
        // The fields come in the order 1, 7, 2. The test expects the unknown field 7 to be skipped
        // by its length, so that field 2 still reads correctly.
        DataParcel read = (DataParcel) new DataParcelCreator().createFromParcel(object(0, p -> {
            field(p, 1, q -> q.writeInt(5));
            field(p, 7, q -> q.writeString("unknown"));
            field(p, 2, q -> q.writeByteArray(bytes));
        }));
        assertEquals(5, read.version);
        assertArrayEquals(bytes, read.data);
        // No field carries the type, so it is expected to stay 0.
        assertEquals(0, read.type);

        // The outer length claims 6 bytes while 8 were written (a 4-byte header and a 4-byte int),
        // so reading field 3 runs past the claimed end and is expected to throw.
        assertThrows(BadParcelableException.class, () -> new DataParcelCreator().createFromParcel(object(-2, p -> {
            field(p, 3, q -> q.writeInt(9));
        })));
    }

    @Test
    public void smallHandlersPassTheirValuesOn() throws Exception {
        // A 4 by 2 bitmap, matching the width and height passed to the factory.
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // The factory is expected to hold the bitmap in a BitmapDrawable and keep the scale and
        // size as given.
        NativeImage image = (NativeImage) new ImageFactory("https://img.example/a.png", 1.5, 4, 2).apply(bitmap);
        assertSame(bitmap, ((BitmapDrawable) image.drawable).getBitmap());
        assertEquals(Uri.parse("https://img.example/a.png"), image.uri);
        assertEquals(1.5, image.scale, 0);
        assertEquals(4, image.width);
        assertEquals(2, image.height);

        ResultFuture ok = new ResultFuture();
        JSONObject json = new JSONObject().put("a", 1);
        // A response is expected to complete the future with the same JSONObject. An error should
        // complete it exceptionally with a JsonFailure holding the message.
        new JsonMessageForwarder(ok).onResponse(json);
        assertSame(json, ok.get());
        ResultFuture failed = new ResultFuture();
        new JsonMessageForwarder(failed).onError("bad json");
        // get wraps the failure in ExecutionException, so the cause is what gets checked.
        ExecutionException error = assertThrows(ExecutionException.class, failed::get);
        assertTrue(error.getCause() instanceof JsonFailure);
        assertEquals("bad json", error.getCause().getMessage());

        ContextHolder holder = new ContextHolder();
        holder.context = context;
        // Expects the application's package name together with version "1".
        PackageVersion version = (PackageVersion) new PackageVersionTask(holder).call();
        assertEquals("sy.moh.syrian_dollar", version.packageName);
        assertEquals("1", version.version);

        AdViewHolder views = new AdViewHolder();
        // With no web view set, the supplier yields null; once one is set, it yields that view's
        // handle.
        assertNull(new AdViewSupplier(views).get());
        views.adWebView = new WebView(new View(context));
        assertEquals("handle", new AdViewSupplier(views).get());

        // The entry is expected to be read-only: setValue throws UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> new SerializableEntry("k", "v").setValue("w"));
    }
}
