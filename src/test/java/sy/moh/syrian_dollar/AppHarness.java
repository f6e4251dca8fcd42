package sy.moh.syrian_dollar;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import feed.RatesFeedServer;

/** Starts the app as the README does: MainActivity against the rates feed stand-in. */
public final class AppHarness {
    public static final File SAMPLE = new File("stubs/feed/rates.json");

    /** Serves the file and makes this JVM's HTTPS clients trust the feed's certificate. */
    public static RatesFeedServer startFeed(File rates) throws Exception {
        // The keystore is read from the build output directory, relative to the working directory
        // like SAMPLE.
        RatesFeedServer feed = new RatesFeedServer(rates, new File("target/feed.p12"), 0);
        // This factory is process-wide, so each started feed replaces the one set by the previous
        // test.
        HttpsURLConnection.setDefaultSSLSocketFactory(feed.sslContext.getSocketFactory());
        return feed;
    }

    /** Creates, starts and resumes MainActivity with its feed URL pointed at the stand-in. */
    public static ActivityController<MainActivity> launch(RatesFeedServer feed, String path) {
        // Animations off, as a device can set them: Robolectric runs an animation's frames at
        // once, advancing its clock, so the FAB's 10 s spin would also fire the 7 s fetch timeout.
        ValueAnimator.setDurationScale(0f);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Both fields are set before setup(), because onCreate can start a fetch at once.
        controller.get().serverSuffix = "@localhost:" + feed.port();
        controller.get().endpointPath = path;
        return controller.setup();
    }

    /** Makes an activity of another app answer this intent. */
    public static void resolvable(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Runs the main looper until the running fetch has been handled by onPostExecute. */
    public static void awaitFetch(MainActivity activity) throws InterruptedException {
        // After 10 s this returns without failing, and callers find out through their own
        // assertions.
        long deadline = System.currentTimeMillis() + 10000;
        while (activity.updating && System.currentTimeMillis() < deadline) {
            // The fetch runs off the main thread, so sleeping gives it time before idle() delivers
            // the result.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
