package callbacks;

import android.content.DialogInterface;

import sy.moh.syrian_dollar.MainActivity;

/**
 * The "ok" of the ad dialog: shows the loaded interstitial; with none loaded only the dialog
 * closes.
 */
public final class ShowAdClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ShowAdClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, so any button given this listener shows the ad.
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);
        }
    }
}
