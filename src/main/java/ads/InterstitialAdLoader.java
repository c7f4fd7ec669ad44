/*
 * show() builds a new interstitial with the configured id, sets a listener and starts loading; the
 * ad appears only once loading succeeds.
 */
package ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/** Loads the Audience Network interstitial (AdsUtil.interstitialAdId) and shows it once loaded. */
public class InterstitialAdLoader {
    /**
     * Shared across loaders; every show() call replaces it, and the listener reads this field
     * rather than a local copy.
     */
    public static InterstitialAd interstitialAd;
    private final Activity activity;

    public InterstitialAdLoader(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        interstitialAd = new InterstitialAd(activity, AdsUtil.interstitialAdId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Shows whatever ad the field holds at the moment this load completes.
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
            }

            // A failed load is ignored, so nothing appears and no retry is made.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
