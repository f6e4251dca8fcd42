// Stand-in for the mobile ads SDK's interstitial ad (no ad network here): load hands a loaded ad
// to the callback; show puts up a plain full-screen placeholder whose one button counts as a
// click on the ad and closes it.
package interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import ads.AdLoadRequest;

public final class Interstitial {
    public final String adUnitId;
    public final AdLoadRequest request;
    public Runnable onAdClicked;

    public Interstitial(String adUnitId, AdLoadRequest request) {
        this.adUnitId = adUnitId;
        this.request = request;
    }

    public abstract static class LoadCallback {
        public abstract void onAdLoaded(Interstitial ad);
    }

    public static void load(Context context, String adUnitId, AdLoadRequest request, LoadCallback callback) {
        // This calls back at once and never fails, whereas the ads SDK loads asynchronously.
        callback.onAdLoaded(new Interstitial(adUnitId, request));
    }

    public void setOnAdClicked(Runnable onAdClicked) {
        this.onAdClicked = onAdClicked;
    }

    public void show(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Button ad = new Button(activity);
        ad.setText("Ad");
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdClicked != null) {
                    onAdClicked.run();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(ad);
        dialog.show();
    }
}
