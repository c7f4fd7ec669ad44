/*
 * Makes a new Audience Network banner of fixed 50dp height on each load call, attaches it to the
 * layout, then requests the ad; no reference to it is kept here.
 */
package ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/** Loads an Audience Network banner (AdsUtil.bannerAdId) into a layout. */
public class BannerAdLoader {
    private final Context context;

    public BannerAdLoader(Context context) {
        this.context = context;
    }

    public void load(LinearLayout layout) {
        AdView adView = new AdView(context, AdsUtil.bannerAdId, AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        adView.loadAd();
    }
}
