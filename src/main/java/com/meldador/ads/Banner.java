/*
 * A LinearLayout container that loads a banner ad. loadAds installs a listener and sets
 * testDeviceFlag by matching this device's test id against adData.testDevices. Then, if online and
 * an app id exists, it registers the app, creates an AdView without attaching it, and posts
 * AdRefreshRunnable with a 3-second delay. BannerLoadCallback requests "GetAds", and its onResult
 * loads the stored banner URL into adView and adds the view. adListener and testDeviceFlag are
 * static, so every Banner and AdView shares them.
 */
package com.meldador.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import internal.GetAdsCallback;

import model.AdData;

import net.HttpRequest;

import util.AdUtils;
import util.AdWebViewClient;
import util.AsyncCallback;

import errors.ErrorType;

public class Banner extends LinearLayout {
    public Context context;
    public String testDeviceId = "";
    public AdView adView;
    /**
     * Shared by all banners, so setting a listener on one replaces it for every instance.
     */
    public static BannerAdListener adListener;
    /**
     * Reset to 0 at the start of each loadAds and read by AdView when it sends tap statistics.
     */
    public static byte testDeviceFlag = 0; // 0: test device değil, 1: test device
    public BannerLoadCallback loadCallback;

    public ArrayList<String> testDevices = new ArrayList<String>();

    public BannerAdListener defaultListener = new BannerAdListener() {
    };

    public Banner(Context context) {
        super(context, null);
        this.context = context;
    }

    public Banner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    /**
     * A null argument keeps the current listener and installs defaultListener only when none is
     * set yet.
     */
    public void setListener(BannerAdListener adListener) {
        if (adListener != null) {
            Banner.adListener = adListener;
        } else if (Banner.adListener == null) {
            Banner.adListener = defaultListener;
        }
    }

    /**
     * Same rule as setListener, with any exception swallowed.
     */
    public void setBannerAdListener(BannerAdListener adListener) {
        try {
            if (adListener != null) {
                Banner.adListener = adListener;
            } else if (Banner.adListener == null) {
                Banner.adListener = defaultListener;
            }
        } catch (Exception ex) { }
    }

    public void loadAds(AdData adData) {
        try {
            if (Banner.adListener == null) {
                Banner.adListener = defaultListener;
            }
        } catch (Exception ex) { }
        try {
            // Cleared before matching, so a match from an earlier load does not carry over. For
            // example, with test id "X" and a list of "A" and "X", the loop sets 1 at the second
            // entry and stops.
            testDeviceFlag = 0;
            this.testDeviceId = AdUtils.getTestDeviceId(this.context);
            if (this.testDeviceId.trim().length() > 0) {
                Log.d("MeldaDor", "addTestDevice (" + this.testDeviceId + ")");
            }

            // add test devices
            this.testDevices.clear();
            // A null adData or a null list throws here, and the outer catch sends the message to
            // logError.
            this.testDevices.addAll(adData.testDevices);

            for (int i = 0; i < this.testDevices.size(); i++) {
                if (this.testDeviceId.equals(this.testDevices.get(i))) {
                    testDeviceFlag = 1;
                    break;
                }
            }

            // set params
            try {
                // The app id is stored before the connectivity check, so it is saved even when
                // offline.
                SharedPreferences.Editor sysSprefs = this.context.getSharedPreferences("com.mobilerek.ads.Settings", Context.MODE_PRIVATE).edit();
                sysSprefs.putString("banner_app_id", adData.appId);
                sysSprefs.apply();
            } catch (Exception ex) { }

            if (AdUtils.isConnected(this.context)) {

                // check app id
                if (AdUtils.getAppId(this.context).length() == 0) {
                        return;
                }

                // register app
                AdUtils.registerApp(this.context);

                // Created here but not attached; BannerLoadCallback.onResult uses adView, so
                // loadAds must have run first.
                adView = new AdView(this.context, null);
                adView.setBackgroundColor(Color.TRANSPARENT);
                adView.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                );

                // new Handler() binds to the calling thread's Looper, so loadAds has to run on a
                // Looper thread such as the main thread.
                new Handler().postDelayed(new AdRefreshRunnable(this), 3000);
            }
        } catch (Exception ex) { logError(ex.getMessage()); }
    }

    /**
     * Looks up msg as an ErrorType constant and discards the result; a null or unknown name
     * throws, and that exception is swallowed.
     */
    public final void logError(String msg) {
        try {
            ErrorType.valueOf(msg);
        } catch (Exception ex) { }
    }

    public class BannerLoadCallback extends AsyncCallback {

        /**
         * Sends "GetAds" with code 0, the test-device flag, fixed values 0, 1 and 1, app id,
         * screen size, device model, OS release and session id, all by position. GetAdsCallback
         * handles the reply for this Banner.
         */
        @Override
        public Object run(Object paramObject) {
            try {
                String sessionId = AdUtils.getSessionId(context);
                HttpRequest httpRequest = new HttpRequest(context);
                GetAdsCallback getAdsCallback = new GetAdsCallback(Banner.this);
                httpRequest.send(

                        // context
                        context,

                        // action
                        "GetAds",

                        0,

                        // test device
                        String.valueOf(testDeviceFlag),

                        String.valueOf(0),

                        String.valueOf(1),

                        String.valueOf(1),

                        // app id
                        AdUtils.getAppId(context),

                        // screen width
                        String.valueOf(AdUtils.getScreenWidth(context.getResources())),

                        // screen height
                        String.valueOf(AdUtils.getScreenHeight(context)),

                        // device model
                        String.valueOf(Build.MODEL).trim(),

                        // os version
                        String.valueOf(Build.VERSION.RELEASE),

                        // session no
                        sessionId,

                        // callback
                        getAdsCallback
                );
            } catch (Exception ex) { logError(ex.getMessage()); }
            return null;
        }

        @Override
        public void onResult(Object paramObject) {
            try {
                if (AdUtils.getBannerUrl(context, context.getClass().getName()).trim().length() > 0) {
                    final AdWebViewClient webViewClient = new AdWebViewClient(new BannerWebCallback(this));
                    adView.setWebViewClient(webViewClient);
                    adView.loadUrl(AdUtils.getBannerUrl(context, context.getClass().getName()).trim());

                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.addView(adView);
                    addView(linearLayout);
                }
            } catch (Exception ex) {
                logError(
                        ex.getMessage()
                );
            }
        }

        @Override
        public void onError(Exception paramException) { }

        @Override
        public void onCancel() { }
    }

    /**
     * Declares no methods, so defaultListener is an empty instance.
     */
    public interface BannerAdListener {
    }
}
