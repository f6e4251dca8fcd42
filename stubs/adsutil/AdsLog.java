// Stand-in for the mobile ads SDK's log (no ad network here).
package adsutil;

import android.util.Log;

public final class AdsLog {
    public static void error(String message) {
        Log.e("Ads", message);
    }
}
