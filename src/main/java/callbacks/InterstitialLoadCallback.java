package callbacks;

import android.preference.PreferenceManager;

import interstitial.Interstitial;

import sy.moh.syrian_dollar.MainActivity;

/**
 * Keeps the loaded ad in the activity; a click on that ad saves "click_ads", which onCreate reads.
 * A failed load leaves interstitialAd null.
 */
public final class InterstitialLoadCallback extends Interstitial.LoadCallback {
    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Interstitial ad) {
        // Stored before the click hook is set, because ShowAdClickListener reads this field.
        activity.interstitialAd = ad;
        ad.setOnAdClicked(new Runnable() {
            @Override
            public void run() {
                // apply saves in the background, but reads through the same preferences see true
                // at once.
                PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                        .edit().putBoolean("click_ads", true).apply();
            }
        });
    }
}
