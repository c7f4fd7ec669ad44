/*
 * show() requests a native ad and, when it arrives, renders it with the SDK's standard
 * NativeAdView template into a new Dialog over the activity.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Loads an Audience Network native ad (AdsUtil.nativeAdId) and shows it rendered in a dialog,
 * unless the screen was destroyed since this loader was made.
 */
public class NativeAdLoader {
    /**
     * Static, so one flag covers every loader, and each new loader clears it again.
     */
    public static boolean activityDestroyed = false;
    private final Activity activity;

    public NativeAdLoader(Activity activity) {
        this.activity = activity;
        activityDestroyed = false;
    }

    public void show() {
        final NativeAd nativeAd = new NativeAd(activity, AdsUtil.nativeAdId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The load finishes later, in a callback, so the activity may be gone by then; in
                // that case no dialog is made.
                if (activityDestroyed) {
                    return;
                }
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(NativeAdView.render(activity, nativeAd));
                dialog.show();
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // Errors, clicks and impressions need no action here; after an error no dialog is
            // shown.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
