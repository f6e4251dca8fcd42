/*
 * Runs one Robolectric test from a plain main method and reports its outcome through the exit
 * code. JUnitCore constructs Launch itself and passes it no arguments, so the rates.file system
 * property is the only way main hands the test its input. main prints the stack trace of each
 * failure, then exits with 1 if any test failed and 0 otherwise. The feed is stopped in a finally
 * block, so it shuts down even when the launch or the capture throws.
 */
package sy.moh.syrian_dollar;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import feed.RatesFeedServer;

/**
 * The README's start: launches MainActivity under Robolectric with the rates feed stand-in serving
 * the given rates file, lets the first fetch finish and saves the screen as a PNG.
 */
public final class StartApp {
    public static void main(String[] args) {
        // The property must be set before runClasses, because the test reads it during its run;
        // with no argument the test uses AppHarness.SAMPLE instead.
        if (args.length > 0) {
            System.setProperty("rates.file", args[0]);
        }
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Launch {
        @Test
        public void start() throws Exception {
            File rates = new File(System.getProperty("rates.file", AppHarness.SAMPLE.getPath()));
            RatesFeedServer feed = AppHarness.startFeed(rates);
            try {
                MainActivity activity = AppHarness.launch(feed, "/getAll").get();
                AppHarness.awaitFetch(activity);
                // If the activity still reports updating after awaitFetch, the run fails here and
                // no screenshot of a half-loaded screen is written.
                assertFalse("the first fetch did not finish", activity.updating);
                View root = activity.getWindow().getDecorView();
                // Measuring with EXACTLY specs at the window's current size, then laying out,
                // prepares the view tree for draw; a width or height of 0 would make createBitmap
                // throw.
                root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
                root.layout(0, 0, root.getWidth(), root.getHeight());
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // The path is relative to the working directory, and FileOutputStream throws if
                // the target folder does not exist.
                File png = new File("target/screenshot.png").getAbsoluteFile();
                try (FileOutputStream out = new FileOutputStream(png)) {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Rates from " + rates + "; screenshot saved to " + png);
            } finally {
                feed.stop();
            }
        }
    }
}
