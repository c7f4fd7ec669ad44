/*
 * Only logs an info line under the AdActivity tag; nothing is stored.
 */
package com.meldador.ads;

import android.util.Log;

/** Notes how an ad was left. */
public class Tracker {
    public static void onBack() {
        Log.i("AdActivity", "ad left with back");
    }
}
