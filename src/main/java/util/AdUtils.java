/*
 * Static helpers read by the ad code; only getSessionId keeps state, in its own preferences file.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;
import java.util.UUID;

/** The ad SDK's helpers: connectivity, its own session id, and the device's country and language. */
public class AdUtils {
    private static final String PREFS = "com.mobilerek.ads.Settings";

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Unlike AdsUtil.isAdsEnabled, a network that is still connecting counts as offline here.
        return info != null && info.isConnected();
    }

    /** One id for this installation, made on first use and kept in the SDK's preferences. */
    public static String getSessionId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("session_id", null);
        // The first call makes a random UUID and commits it, so later calls and restarts return
        // the same id until the app's data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("session_id", id).commit();
        }
        return id;
    }

    public static String getCountry(Context context) {
        return locale(context).getCountry();
    }

    public static String getLanguage(Context context) {
        return locale(context).getLanguage();
    }

    /**
     * Uses the configuration's primary locale: for English in the United States, country is "US"
     * and language "en".
     */
    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
