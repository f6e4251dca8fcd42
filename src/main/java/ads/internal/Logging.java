package ads.internal;

import android.util.Log;

public final class Logging {
    public static void verbose(String message) {
        Log.v("Ads", message);
    }
}
