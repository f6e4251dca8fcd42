/*
 * Checks a launch with the sample rates cached and theme 2 stored. Home should be filled from the
 * cache, colorPrimary should resolve to the value expected for theme 2, and exactly three
 * messaging topics should be subscribed.
 */
package sy.moh.syrian_dollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessaging;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsCachedHomeInSavedThemeAndSubscribesTopics() throws Exception {
        // Topics persist in the messaging singleton, so clearing them makes the size check count
        // only this launch's subscriptions.
        FirebaseMessaging.getInstance().topics.clear();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("price", new String(Files.readAllBytes(AppHarness.SAMPLE.toPath()), "UTF-8"))
                .putInt("theme", 2).commit();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(activity.getString(R.string.menu_home), activity.getTitle());
        // 14750 is the sample file's dollar buy rate, read from the cache rather than fetched.
        assertEquals("14750", ((TextView) activity.findViewById(R.id.dol_buy)).getText().toString());
        TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        assertEquals(0xFF2E7D32, primary.data);
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(java.util.List.of("gold", "dolar", "sy.moh.syrian_dollar")));
        assertEquals(3, FirebaseMessaging.getInstance().topics.size());
    }
}
