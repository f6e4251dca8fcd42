/*
 * Robolectric tests for the event forwarder. They check that each call reaches the MeasurementSdk
 * instance only while EventFilter lets it through. Every test shares EventFilter's static state,
 * so resetFilter restores the switch and clears both block lists after each test; otherwise a
 * block or a turned-off switch would leak into later tests.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import events.AppEvent;
import filtering.EventFilter;
import measurement.MeasurementSdk;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    private final MeasurementSdk sdk = new MeasurementSdk();
    private final FirebaseEventForwarder forwarder = new FirebaseEventForwarder(sdk);

    @After
    public void resetFilter() {
        EventFilter.enabled = true;
        EventFilter.blockedEventNames.clear();
        EventFilter.blockedParamKeys.clear();
    }

    /**
     * Builds a one-entry Bundle, so each test controls which parameter key an event carries.
     */
    private static Bundle bundle(String key) {
        Bundle bundle = new Bundle();
        bundle.putString(key, "x");
        return bundle;
    }

    @Test
    public void logEventForwardsUnderFcmUnlessFiltered() {
        Bundle open = bundle("message_id");
        forwarder.logEvent("_no", open);
        Bundle campaign = bundle("source");
        forwarder.logEvent("_cmp", campaign);
        // Both events reach the SDK in order, and the campaign event gains a "_cis" entry in the
        // caller's own bundle.
        assertEquals(2, sdk.events.size());
        assertEquals("fcm", sdk.events.get(0)[0]);
        assertEquals("_no", sdk.events.get(0)[1]);
        assertSame(open, sdk.events.get(0)[2]);
        assertEquals("fcm_integration", campaign.getString("_cis"));

        // Three drops follow: a blocked event name, a blocked parameter key, and the switch turned
        // off. The count stays at two, and the blocked bundle is left unmodified.
        EventFilter.blockedEventNames.add("_nr");
        forwarder.logEvent("_nr", bundle("message_id"));
        EventFilter.blockedParamKeys.add("secret");
        Bundle blocked = bundle("secret");
        forwarder.logEvent("_cmp", blocked);
        EventFilter.enabled = false;
        forwarder.logEvent("_no", bundle("message_id"));
        assertEquals(2, sdk.events.size());
        assertFalse(blocked.containsKey("_cis"));
    }

    @Test
    public void setUserPropertyRunsOnTheClientOnlyWhileTheFilterIsOn() throws Exception {
        forwarder.setUserProperty("campaign-7");
        EventFilter.enabled = false;
        forwarder.setUserProperty("off");
        // Shutting down and awaiting the executor lets both submitted calls finish; only the value
        // set while the filter was on is expected.
        sdk.client.executor.shutdown();
        sdk.client.executor.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals("campaign-7", sdk.client.userProperties.get("_ln"));
    }

    @Test
    public void aNullSdkAndEveryEventOfFailingCallbackThrow() {
        // A null SDK is expected to fail in the constructor with the message "null reference".
        NullPointerException error = assertThrows(NullPointerException.class, () -> new FirebaseEventForwarder(null));
        assertEquals("null reference", error.getMessage());
        // FailingCallback is expected to throw NullPointerException for any event, including null.
        assertThrows(NullPointerException.class, () -> FailingCallback.INSTANCE.handle(new AppEvent()));
        assertThrows(NullPointerException.class, () -> FailingCallback.INSTANCE.handle(null));
    }
}
