/*
 * run passes its argument through unchanged, so the result is whatever the caller hands in;
 * onResult and onError only log with the ad number.
 */
package internal;

import android.util.Log;

import com.meldador.ads.AdActivity;

import util.AsyncCallback;

/** Takes the ad server's answer to a SetAds report. */
public class SetAdsCallback extends AsyncCallback {
    private final AdActivity activity;

    public SetAdsCallback(AdActivity activity) {
        this.activity = activity;
    }

    /**
     * When used through HttpRequest this gets the server's answer text on the background thread.
     */
    @Override
    public Object run(Object paramObject) {
        return paramObject;
    }

    @Override
    public void onResult(Object paramObject) {
        Log.d("SetAds", "ad " + activity.adNo + " reported: " + paramObject);
    }

    @Override
    public void onError(Exception paramException) {
        Log.w("SetAds", "ad " + activity.adNo + " not reported", paramException);
    }

    /**
     * Nothing needs undoing on cancel.
     */
    @Override
    public void onCancel() {
    }
}
