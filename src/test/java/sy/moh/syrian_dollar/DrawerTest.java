/*
 * Exercises MainActivity's navigation drawer and settings dialog, launched with an empty rates
 * object cached and no feed running. It checks four things. The toolbar button opens a drawer of
 * eight items. Link items start view intents that prefer an app-scheme URI once some activity
 * resolves it and otherwise use the https page. The settings switches write preferences and
 * subscribe or unsubscribe messaging topics. A theme choice is saved and the activity is recreated
 * in it.
 */
package sy.moh.syrian_dollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private SharedPreferences prefs;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A cached value means the launch is not expected to fetch, which matters because no feed
        // is started in these tests.
        prefs.edit().putString("price", "{}").commit();
        // Topics live in a shared messaging singleton, so clearing them keeps earlier tests'
        // subscriptions out of the topic checks.
        FirebaseMessaging.getInstance().topics.clear();
        // setup drives the activity through create, start and resume and makes it visible, so the
        // toolbar and drawer are laid out.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns the first ImageButton child of the toolbar, which the test treats as the drawer
     * toggle. It fails the test if there is none.
     */
    private static ImageButton navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void toolbarButtonOpensTheDrawerAndAnItemNavigatesAndClosesIt() {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // The drawer stays hidden until the toolbar button is pressed.
        assertEquals(View.GONE, drawer.getVisibility());
        navigationButton(activity.findViewById(R.id.toolbar)).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        int[] titles = {R.string.menu_home, R.string.drawer_gold, R.string.drawer_omlas0, R.string.drawer_omlas1,
                R.string.drawer_privacy, R.string.drawer_facebook, R.string.drawer_google, R.string.drawer_setting};
        // The drawer must hold exactly these eight items in this order, each a TextView showing
        // its title.
        assertEquals(titles.length, drawer.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), ((TextView) drawer.getChildAt(i)).getText().toString());
        }
        // Index 1 is the gold item: choosing it retitles the activity and hides the drawer again.
        drawer.getChildAt(1).performClick();
        assertEquals(activity.getString(R.string.drawer_gold), activity.getTitle());
        assertEquals(View.GONE, drawer.getVisibility());
    }

    /**
     * Navigates to an item and returns the intent it started, taken from the shadow's queue of
     * started activities; this is null when nothing was started.
     */
    private Intent pick(int navId) {
        activity.navigateTo(navId);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void resolvable(String uri) {
        AppHarness.resolvable(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Test
    public void linksOpenTheAppPageOrFallBackToTheWeb() {
        // The privacy item is picked before activity checking is switched on, and it starts a
        // plain view intent for its page.
        Intent privacy = pick(R.id.nav_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy.example/", privacy.getDataString());

        // From here on, startActivity throws for any intent that no registered activity resolves,
        // so the app's choice between app URI and web URL can be seen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String fb = "fb://page/100000000000000", market = "market://details?id=sy.moh.syrian_dollar";
        // At first only the https pages resolve, so both items fall back to them, and each one
        // shows its own toast.
        resolvable("https://www.facebook.com/100000000000000/");
        resolvable("https://play.google.com/store/apps/details?id=sy.moh.syrian_dollar");
        assertEquals("https://www.facebook.com/100000000000000/", pick(R.id.nav_facebook).getDataString());
        assertEquals("لا تنسا تقييمنا ب 5 نجوم على فيسبوك", ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/store/apps/details?id=sy.moh.syrian_dollar", pick(R.id.nav_google).getDataString());
        assertEquals("نرجو تثبيت تقييمك على المتجر لنستمر", ShadowToast.getTextOfLatestToast());

        // Once the app-scheme URIs also resolve, the items open those instead of the web pages.
        resolvable(fb);
        resolvable(market);
        assertEquals(fb, pick(R.id.nav_facebook).getDataString());
        assertEquals(market, pick(R.id.nav_google).getDataString());
        assertEquals("نرجو تثبيت تقييمك على المتجر لنستمر", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSwitchesSaveAndChangeTopics() {
        // Dollar is stored as off, while gold has no stored value. Even so, the gold switch starts
        // on and its topic is already subscribed after launch.
        prefs.edit().putBoolean("subscribe_dollar", false).commit();
        activity.navigateTo(R.id.nav_setting);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Switch gold = dialog.findViewById(R.id.switch_gold);
        Switch dollar = dialog.findViewById(R.id.switch_dollar);
        assertTrue(gold.isChecked());
        assertFalse(dollar.isChecked());
        assertTrue(FirebaseMessaging.getInstance().topics.contains("gold"));

        // Each click flips the switch, writes its pref and subscribes or unsubscribes the matching
        // topic. The dollar switch's topic is "dolar", a name that differs from its pref key.
        gold.performClick();
        assertFalse(prefs.getBoolean("subscribe_gold", true));
        assertFalse(FirebaseMessaging.getInstance().topics.contains("gold"));
        gold.performClick();
        assertTrue(prefs.getBoolean("subscribe_gold", false));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("gold"));
        dollar.performClick();
        assertTrue(prefs.getBoolean("subscribe_dollar", false));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("dolar"));
        dollar.performClick();
        assertFalse(FirebaseMessaging.getInstance().topics.contains("dolar"));
    }

    @Test
    public void anotherThemeIsSavedAndTheActivityComesBackInIt() {
        // Theme 1 is stored before the dialog opens, and the radio buttons reflect it when the
        // dialog appears.
        prefs.edit().putInt("theme", 1).commit();
        activity.navigateTo(R.id.nav_setting);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_light)).isChecked());
        assertFalse(((RadioButton) dialog.findViewById(R.id.radio_dark)).isChecked());

        ((RadioButton) dialog.findViewById(R.id.radio_red)).performClick();
        // Idling lets the work posted by the choice run, including the recreation that the next
        // checks look for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, prefs.getInt("theme", 0));
        // The controller now holds a different activity instance, which shows that the activity
        // was recreated.
        MainActivity recreated = controller.get();
        assertNotSame(activity, recreated);
        TypedValue primary = new TypedValue();
        recreated.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        // The recreated activity resolves colorPrimary to the value expected for theme 3, the
        // radio_red choice.
        assertEquals(0xFFC62828, primary.data);
    }
}
