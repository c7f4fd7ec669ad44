/*
 * Holds process-wide ad settings: init copies the four ad unit ids from resources into static
 * fields that the loaders read, so every id stays "0" until init runs. ExitHandler checks
 * isAdsEnabled before it requests an interstitial. The per-tag counters live in the private "Util"
 * preferences file.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import avm.androiddukkanfree.clk.R;

/**
 * The ad unit ids, read from string resources ("0" turns a network off), the online check that
 * gates all ads, and the app's own preferences with a counter per tag.
 */
public class AdsUtil {
    private static final String PREFS_UTIL = "Util";

    public static String bannerAdId = "0";
    public static String adMobBannerId = "0";
    public static String nativeAdId = "0";
    public static String interstitialAdId = "0";

    /**
     * An instance method, yet it only writes the static ids; call it on an activity before any
     * loader runs.
     */
    public void init(Activity activity) {
        bannerAdId = activity.getString(R.string.banner_ad_id);
        adMobBannerId = activity.getString(R.string.admob_banner_id);
        nativeAdId = activity.getString(R.string.native_ad_id);
        interstitialAdId = activity.getString(R.string.interstitial_ad_id);
    }

    /** Ads are shown only while the device has a connected or connecting network. */
    public static boolean isAdsEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public static SharedPreferences util(Context context) {
        return context.getSharedPreferences(PREFS_UTIL, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor utilEditor(Context context) {
        return util(context).edit();
    }

    public static void increaseCounter(Context context, String tag) {
        // Reads, then writes the count with commit, so the value is on disk on return; a tag never
        // seen starts at 0 and becomes 1.
        utilEditor(context).putLong(tag, getCounter(context, tag) + 1).commit();
    }

    public static long getCounter(Context context, String tag) {
        return util(context).getLong(tag, 0);
    }
}
