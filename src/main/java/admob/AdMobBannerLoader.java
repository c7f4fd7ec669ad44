/*
 * Creates a new AdMob banner on each load call, adds it to the given layout, then requests an ad;
 * the newest view is kept in a static field so other code can reach it.
 */
package admob;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.AdsUtil;

/** Loads an AdMob banner (AdsUtil.adMobBannerId) into a layout; the screen destroys it. */
public class AdMobBannerLoader {
    public static AdView adView;
    private final Context context;

    public AdMobBannerLoader(Context context) {
        this.context = context;
    }

    public void load(LinearLayout layout) {
        // Each call replaces the static reference; an earlier banner stays in its layout but is no
        // longer held here.
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdsUtil.adMobBannerId);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
