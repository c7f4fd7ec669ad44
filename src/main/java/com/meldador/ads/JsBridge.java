/*
 * Page script calls these methods on a WebView background thread, so each hops to the activity's
 * UI thread before opening the link or closing the ad.
 */
package com.meldador.ads;

import android.webkit.JavascriptInterface;

/** The HTML ad's "ok" JavaScript interface: ok.click() opens the click URL, ok.close() closes the ad. */
public class JsBridge {
    private final AdActivity activity;

    public JsBridge(AdActivity activity) {
        this.activity = activity;
    }

    /**
     * Script can call only methods carrying this annotation.
     */
    @JavascriptInterface
    public void click() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdActivity.openClickUrl(activity);
            }
        });
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdActivity.closeAd(activity);
            }
        });
    }
}
