/*
 * Drives MainActivity under Robolectric against the local rates feed to check the interstitial ad
 * flow. A launch with no cached rates fetches them, then offers the ad in an alert dialog whose ok
 * button shows the loaded ad. A second test clicks the ad, which stores "click_ads", and then
 * relaunches repeatedly. Later launches either skip creating the ad or replace the ads client's
 * request configuration with a copy rated "G".
 */
package sy.moh.syrian_dollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import ads.AdRequestConfig;
import adsclient.AdsClient;
import feed.RatesFeedServer;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private SharedPreferences prefs;
    private RatesFeedServer feed;

    @Before
    public void setUp() throws Exception {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Installed two hours ago, so no launch skips the ad for being in its first hour.
        prefs.edit().putLong("time", System.currentTimeMillis() - 7_200_000).commit();
        feed = AppHarness.startFeed(AppHarness.SAMPLE);
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp, so each test gets a feed of its own.
        feed.stop();
    }

    /** Launches with nothing cached, lets the fetch finish and presses "ok" on the ad offer. */
    private MainActivity fetchAndAcceptTheOffer(boolean dropTheAd) throws Exception {
        // Removing the cached rates makes the launch start a fetch, and the offer is looked for
        // only after that fetch is handled.
        prefs.edit().remove("price").commit();
        MainActivity activity = AppHarness.launch(feed, "/getAll").get();
        if (dropTheAd) {
            // Dropping the ad before the fetch ends means the offer's ok button runs with no ad to
            // show.
            activity.interstitialAd = null;
        }
        AppHarness.awaitFetch(activity);
        // The newest alert dialog after the fetch should be the offer, which is recognised by its
        // title.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ستشاهد اعلان الأن", shadowOf(offer).getTitle());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click, such as the dismissal, before
        // the checks that follow.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());
        return activity;
    }

    @Test
    public void launchLoadsTheAdAndTheOfferShowsIt() throws Exception {
        MainActivity activity = fetchAndAcceptTheOffer(false);
        // The ad existed before the offer was accepted, built with this unit id and given a
        // request.
        assertEquals("ca-app-pub-0000000000000000/0000000000", activity.interstitialAd.adUnitId);
        assertNotNull(activity.interstitialAd.request);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The newest dialog is showing and is not an alert dialog, so it is the ad itself rather
        // than the offer.
        assertFalse(shown instanceof AlertDialog);

        // With no ad loaded, "ok" only closes the offer.
        fetchAndAcceptTheOffer(true);
        // The newest dialog is still an alert dialog, the offer, so no ad dialog opened.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void aClickOnTheAdLeadsLaterLaunchesToSkipOrAskForGRatedAds() throws Exception {
        fetchAndAcceptTheOffer(false);
        Dialog shown = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // Finds the view in the ad dialog whose text contains "Ad"; clicking it should record the
        // click and close the ad.
        shown.getWindow().getDecorView().findViewsWithText(found, "Ad", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertTrue(prefs.getBoolean("click_ads", false));
        assertFalse(shown.isShowing());

        // The 7 here is the value that the log checked at the end reports as invalid.
        AdRequestConfig original = new AdRequestConfig(1, 7, "PG", List.of("device-1"));
        boolean skipped = false, copied = false;
        // One launch shows only one outcome, so launches repeat until both a skipped ad and a
        // replaced configuration have been seen, up to 60 of them.
        for (int launch = 0; launch < 60 && !(skipped && copied); launch++) {
            // Resetting before each launch lets the identity check below tell whether this launch
            // replaced the configuration.
            AdsClient.getInstance().requestConfiguration = original;
            // Only create runs, and the checks right after it show that the ad choice and the
            // configuration change both happen there.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
            AdRequestConfig now = AdsClient.getInstance().requestConfiguration;
            skipped |= activity.interstitialAd == null;
            if (now != original) {
                copied = true;
                assertNotNull(activity.interstitialAd);
                assertEquals(1, now.tagForChildDirectedTreatment);
                // The child-directed tag and test devices carry over and the rating becomes "G".
                // The under-age tag is -1 rather than the rejected 7.
                assertEquals(-1, now.tagForUnderAgeOfConsent);
                assertEquals("G", now.maxAdContentRating);
                assertEquals(List.of("device-1"), now.testDeviceIds);
            }
        }
        assertTrue(skipped && copied);
        // The rejected under-age value is logged under the "Ads" tag.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream()
                .anyMatch(log -> log.msg.equals("Invalid value passed to setTagForUnderAgeOfConsent: 7")));
    }
}
