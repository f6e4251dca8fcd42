/*
 * Runs MainActivity's rates fetch against a local feed serving a temp copy of the sample file. The
 * feed also has a "/held" path whose requests block until the test releases them. Holding a
 * request keeps a fetch running, so tests can see the in-progress state, press again without
 * starting a second request, and push the main looper past the 7 s timeout. The hit counter
 * confirms how many held requests reached the feed. Other tests cover first-launch caching with
 * the one-time ad offer, the offline notice, and feed failures that leave the cache untouched.
 */
package sy.moh.syrian_dollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import feed.RatesFeedServer;

@RunWith(RobolectricTestRunner.class)
public class FetchTest {
    /**
     * Counts requests that reach "/held", including any still waiting on the latch.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Opened once, by the test or in tearDown; after that every held request proceeds.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private File rates;
    private RatesFeedServer feed;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // A temp copy lets a test rewrite the served rates without touching the sample file.
        rates = File.createTempFile("rates", ".json");
        Files.copy(AppHarness.SAMPLE.toPath(), rates.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        feed = AppHarness.startFeed(rates);
        // "/held" answers like "/getAll" once the test releases it, and counts the requests.
        feed.server.createContext("/held", exchange -> {
            hits.incrementAndGet();
            try {
                // The wait is bounded, so even a test that never releases gets a response after 10
                // s.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Hands the exchange to the feed's own handler, so the reply is whatever "/getAll"
            // would serve.
            feed.handle(exchange);
        });
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Releases any still-held request before the server stops, so its handler thread does not
        // sit waiting.
        release.countDown();
        feed.stop();
        rates.delete();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Presses ok and idles the main looper, so whatever the click posts, such as a new dialog, has
     * run before the caller checks.
     */
    private static void clickOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchFetchesCachesShowsHomeAndOffersTheAdOnce() throws Exception {
        MainActivity activity = AppHarness.launch(feed, "/held").get();
        // The held request keeps the launch's fetch running, so the progress bar is showing.
        assertTrue(activity.updating);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        release.countDown();
        AppHarness.awaitFetch(activity);

        String served = new String(Files.readAllBytes(rates.toPath()), "UTF-8");
        // Reparsing both sides and comparing their JSONObject.toString output ignores formatting
        // differences between the file and the cached string.
        assertEquals(new JSONObject(served).toString(), new JSONObject(prefs.getString("price", null)).toString());
        assertEquals(activity.getString(R.string.menu_home), activity.getTitle());
        // 14750 is the sample file's dollar buy rate, now shown on home.
        assertEquals("14750", text(activity, R.id.dol_buy));
        assertEquals(activity.getString(R.string.done_updated), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.upButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ستشاهد اعلان الأن", shadowOf(offer).getTitle());
        clickOk(offer);

        // A later press fetches again and refreshes home, with no second offer.
        Files.write(rates.toPath(), served.replace("14750", "15000").getBytes("UTF-8"));
        activity.fab.performClick();
        AppHarness.awaitFetch(activity);
        assertEquals("15000", text(activity, R.id.dol_buy));
        // The latest alert dialog is still the same one, so no second offer appeared.
        assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
        // Two requests reached "/held": the one from the launch and the one from the press.
        assertEquals(2, hits.get());
    }

    @Test
    public void pressingWhileAFetchRunsShowsUpdatingAndStartsNoOther() throws Exception {
        MainActivity activity = AppHarness.launch(feed, "/held").get();
        // The launch's fetch is still held, so both the button and the up button only show the
        // "updating" toast.
        activity.fab.performClick();
        assertEquals(activity.getString(R.string.updating), ShadowToast.getTextOfLatestToast());
        // Resetting means the next check sees a toast raised by the up button, not the earlier
        // one.
        ShadowToast.reset();
        activity.upButton.performClick();
        assertEquals(activity.getString(R.string.updating), ShadowToast.getTextOfLatestToast());
        release.countDown();
        AppHarness.awaitFetch(activity);
        // Only the launch's request ever reached the feed.
        assertEquals(1, hits.get());
    }

    @Test
    public void offlineNoticeRetriesOnlyWithoutACache() {
        // With no networks, the launch shows the offline notice instead of fetching.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).clearAllNetworks();
        MainActivity activity = AppHarness.launch(feed, "/getAll").get();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.note), shadowOf(notice).getTitle());
        assertEquals(activity.getString(R.string.no_net), shadowOf(notice).getMessage());
        clickOk(notice);
        // With nothing cached, ok retries and shows a fresh notice.
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(notice, again);
        assertTrue(again.isShowing());

        // After a cache is written, ok still brings one more notice. Ok on that one closes it with
        // no further dialog and no fetch left running.
        prefs.edit().putString("price", "{}").commit();
        clickOk(again);
        AlertDialog cached = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(again, cached);
        clickOk(cached);
        assertSame(cached, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(cached.isShowing());
        assertFalse(activity.updating);
        assertEquals(0, hits.get());
    }

    @Test
    public void feedErrorOrNoServerShowsCheckNetAndKeepsTheCache() throws Exception {
        // A cache exists, so the launch itself does not fetch. The button press does, to a path
        // the feed does not serve.
        prefs.edit().putString("price", "{}").commit();
        MainActivity activity = AppHarness.launch(feed, "/missing").get();
        activity.fab.performClick();
        AppHarness.awaitFetch(activity);
        assertEquals(activity.getString(R.string.check_net), ShadowToast.getTextOfLatestToast());
        // The failed fetch leaves the cached string as it was.
        assertEquals("{}", prefs.getString("price", null));

        ShadowToast.reset();
        // With the server stopped the request cannot connect, and the outcome is the same toast
        // with an unchanged cache.
        feed.stop();
        activity.upButton.performClick();
        AppHarness.awaitFetch(activity);
        assertEquals(activity.getString(R.string.check_net), ShadowToast.getTextOfLatestToast());
        assertEquals("{}", prefs.getString("price", null));
    }

    @Test
    public void aFetchStillRunningAfterSevenSecondsTimesOutAndItsLateResultIsCached() throws Exception {
        MainActivity activity = AppHarness.launch(feed, "/held").get();
        // Advancing the main looper's clock by 7 s fires the fetch timeout while the held request
        // still runs. At that point updating stays true and the button has turned, but the
        // progress bar hides and the check-net toast shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(activity.updating);
        assertTrue(activity.fab.getRotation() > 0);
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        assertEquals(activity.getString(R.string.check_net), ShadowToast.getTextOfLatestToast());

        release.countDown();
        AppHarness.awaitFetch(activity);
        // Once released, the late answer is still written to the cache.
        assertTrue(prefs.getString("price", null).contains("USD_damascus"));
        // Home was not up, so the late result is not shown.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.nav_host_fragment)).getChildCount());
    }
}
