/*
 * Shows a banner in a WebView and turns a confirmed single tap into opening the stored click URL
 * plus a stats request. Each touch goes first to the gesture detector and then to the WebView's
 * own handling. The tap handler reads the click URL and the banner numbers from the
 * "com.mobilerek.ads.Settings" preferences under keys that end with the hosting context's class
 * name, so every activity keeps its own values. It then starts AdViewStatsCallback, which sends
 * "SetAds" with those numbers.
 */
package com.meldador.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meldador.sdk.util.BaseWebView;

import internal.AdViewSetAdsCallback;

import net.HttpRequest;

import util.AdUtils;
import util.AsyncCallback;

public class AdView extends BaseWebView {
    public long bannerDetailNo = 0;
    public long bannerNo = 0;
    public static final int defaultType = 0;

    public final Context context;
    public final GestureDetector gestureDetector;

    public AdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.gestureDetector = new GestureDetector(context, new BannerGestureListener());
    }

    public class BannerGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) { return true; }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Taps made while offline do nothing. With a blank click URL no browser opens, but the
            // banner numbers are still read and the stats request is still sent.
            if (AdUtils.isConnected(context)) {
                if (AdUtils.isConnected(context)) {
                    if (AdUtils.getBannerClickUrl(context, context.getClass().getName()).trim().length() > 0) {
                        Uri uri = Uri.parse(
                                AdUtils.getBannerClickUrl(
                                        context,
                                        context.getClass().getName()
                                ).trim()
                        );
                        context.startActivity(
                                new Intent(Intent.ACTION_VIEW, uri)
                        );
                    }
                    Banner banner = new Banner(context);

                    SharedPreferences sysSprefs = context.getSharedPreferences("com.mobilerek.ads.Settings", Context.MODE_PRIVATE);
                    // Missing keys give 0. Both fields have to be set before execute, because
                    // AdViewStatsCallback reads them from this view.
                    bannerDetailNo = sysSprefs.getLong("banner_reklam_detay_sira_no" + context.getClass().getName(), 0L);

                    sysSprefs = context.getSharedPreferences("com.mobilerek.ads.Settings", Context.MODE_PRIVATE);
                    bannerNo = sysSprefs.getLong("ban" + context.getClass().getName(), 0L);
                    new AdViewStatsCallback().execute();
                }
            }
            return true;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Sends "SetAds" with code 2, the shared Banner.testDeviceFlag, "0", the banner numbers,
     * session id, app id and language. AdViewSetAdsCallback handles the reply, exceptions are
     * swallowed, and the result hooks do nothing.
     */
    public class AdViewStatsCallback extends AsyncCallback {
        @Override
        public Object run(Object paramObject) {
            try {
                String sessionId = AdUtils.getSessionId(context);
                HttpRequest httpRequest = new HttpRequest(context);
                AdViewSetAdsCallback setAdsCallback = new AdViewSetAdsCallback(AdView.this);
                httpRequest.send(

                        // context
                        context,

                        // action
                        "SetAds",

                        2,

                        // test device
                        String.valueOf(Banner.testDeviceFlag),

                        "0",

                        // banner detail no
                        String.valueOf(bannerDetailNo),

                        // banner no
                        String.valueOf(bannerNo),

                        // session no
                        sessionId,

                        "1.0.0",

                        // app id
                        AdUtils.getAppId(context),

                        // language
                        AdUtils.getLanguage(context),

                        "",

                        "",

                        // callback
                        setAdsCallback
                );
            } catch (Exception ex) { }
            return null;
        }

        @Override
        public void onResult(Object paramObject) {
        }

        @Override
        public void onError(Exception paramException) { }

        @Override
        public void onCancel() { }
    }
}
