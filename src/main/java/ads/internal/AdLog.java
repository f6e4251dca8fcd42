/*
 * Static wrappers that send warning, debug and verbose messages to the platform log under one tag.
 */
package ads.internal;

import android.util.Log;

public final class AdLog {
    public static final String TAG = "Ads";

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }
}
