/*
 * Shows a full-screen interstitial ad, either as an HTML page in a WebView or as a video played
 * through ExoPlayer, and the intent extra "video" decides which. onCreate copies the ad fields
 * from the intent extras into public fields and builds the matching layout. It also attaches click
 * listeners that are handed this activity, so they and the static helpers openClickUrl, closeAd
 * and sendAdStats all share those fields. The lifecycle and configuration handlers only touch the
 * player and the video views when videoFlag equals 1, whereas onCreate takes the video path for
 * any nonzero value.
 */
package com.meldador.ads;

import com.google.android.exoplayer2.util.Util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;

import avm.androiddukkanfree.clk.R;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import locale.LocaleHelper;

import internal.AdManager;
import internal.MoreTitleClickListener;
import internal.PortraitMoreTitleListener;
import internal.LandscapeMoreTitleListener;
import internal.LandscapeButtonClickListener;
import internal.LandscapeCloseListener;
import internal.PortraitButtonClickListener;
import internal.PortraitCloseListener;
import internal.MuteClickListener;
import internal.PlayerViewListener;
import internal.PlayerFactory;
import internal.SetAdsCallback;

import net.HttpRequest;

import util.AdUtils;
import util.AsyncCallback;

public class AdActivity extends AppCompatActivity {
    /**
     * Zero selects the HTML layout in onCreate and any other value selects the video layout, but
     * every later handler tests for exactly 1.
     */
    public byte videoFlag = 0;
    public long adDetailNo = 0;
    public long adNo = 0;
    /**
     * While true, applyOrientation leaves the visibility of the two "more" frames as it is and
     * only switches the other views.
     */
    public boolean moreLocked = false;
    public boolean muted = false;
    public int videoWidth = 0;

    /**
     * Captured once in onCreate from the current configuration; onConfigurationChanged works from
     * its own local value instead.
     */
    public int orientation;

    /**
     * Start as empty strings and are replaced in onCreate only when the intent carries an extras
     * bundle.
     */
    public String adUrl = "", moreTitle = "", clickUrl = "";
    public Context context;
    public WebView webView;
    public LinearLayout webViewContainer;
    public AppCompatButton closeButton;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public LinearLayout layoutMore;
    public FrameLayout portraitMoreFrame, landscapeMoreFrame, landscapeButtonBackground, portraitButtonBackground;
    public AppCompatButton landscapeCloseButton, portraitCloseButton;
    public RelativeLayout landscapeImageFrame;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LocaleHelper.onAttach(this);
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets AppCompat load vector drawable resources below API 21, which the
        // AppCompatResources.getDrawable calls further down depend on there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

        // requestWindowFeature throws once content has been added to the window, so it runs before
        // setContentView and its failure is swallowed so that onCreate carries on.
        try { requestWindowFeature(Window.FEATURE_NO_TITLE); } catch (Exception ex) { }
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ex) { }

        context = this;

        // Without extras all fields keep their defaults, so videoFlag stays 0 and the HTML layout
        // is used with an empty URL.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            this.videoFlag = extras.getByte("video");
            this.adDetailNo = extras.getLong("reklam_detay_sirano");
            this.adNo = extras.getLong("reklam_sirano");
            this.adUrl = extras.getString("reklam_url");
            this.moreTitle = extras.getString("daha_fazla_baslik");
            this.clickUrl = extras.getString("reklam_url_click");
        }

        if (videoFlag == 0) {
            setContentView(R.layout.interstitial_html_layout);

            try {
                webViewContainer = (LinearLayout) findViewById(R.id.webViewContainer);
                // Empties the container first so the WebView created below is its only child
                // before the close button frame is raised.
                webViewContainer.removeAllViews();
                webView = new AdManager(this).getWebView();
                webView = new WebView(this);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                webView.setLayoutParams(layoutParams1);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(adUrl);
                webView.addJavascriptInterface(new JsBridge(this), "ok");
                webViewContainer.addView(webView);
                // Needs webViewContainer to be assigned already, because addCloseButton raises the
                // close frame inside that container.
                addCloseButton();
            } catch (Exception ex) {  }

        } else { // video
            setContentView(R.layout.interstitial_video_layout);

            try {
                // Reset before the first applyOrientation call so that the initial orientation
                // decides which "more" frame is shown.
                moreLocked = false;
                portraitMoreFrame = (FrameLayout) this.findViewById(R.id.fra_more_dikey);
                landscapeMoreFrame = (FrameLayout) this.findViewById(R.id.fra_more_yatay);
                landscapeImageFrame = (RelativeLayout) this.findViewById(R.id.fra_img_yatay);
                portraitButtonBackground = (FrameLayout) this.findViewById(R.id.btnBackground_dikey);
                landscapeButtonBackground = (FrameLayout) this.findViewById(R.id.btnBackground_yatay);
                // Every listener gets the activity itself and reaches the views and flags through
                // its public fields.
                landscapeButtonBackground.setOnClickListener(new LandscapeButtonClickListener(AdActivity.this));

                landscapeCloseButton = this.findViewById(R.id.close_button_yatay);
                landscapeCloseButton.setBackgroundDrawable(
                        AppCompatResources.getDrawable(AdActivity.this, R.drawable.close_button)
                );
                landscapeCloseButton.setOnClickListener(new LandscapeCloseListener(AdActivity.this));

                portraitButtonBackground.setOnClickListener(new PortraitButtonClickListener(AdActivity.this));

                portraitCloseButton = (AppCompatButton) this.findViewById(R.id.close_button_dikey);
                portraitCloseButton.setBackgroundDrawable(AppCompatResources.getDrawable(AdActivity.this, R.drawable.close_button));
                portraitCloseButton.setOnClickListener(new PortraitCloseListener(AdActivity.this));

                playerView = findViewById(R.id.player_view);
                layoutMore = findViewById(R.id.layout_more);

                TextView txtMore = findViewById(R.id.txt_more);
                txtMore.setText(this.moreTitle);
                txtMore.setOnClickListener(new MoreTitleClickListener(AdActivity.this));

                TextView txtMoreYatay = findViewById(R.id.txt_more_yatay);
                txtMoreYatay.setText(this.moreTitle);
                txtMoreYatay.setOnClickListener(new LandscapeMoreTitleListener(AdActivity.this));

                TextView txtMoreDikey = findViewById(R.id.txt_more_dikey);
                txtMoreDikey.setText(this.moreTitle);
                txtMoreDikey.setOnClickListener(new PortraitMoreTitleListener(AdActivity.this));

                orientation = getResources().getConfiguration().orientation;
                // Any value other than portrait, including an undefined orientation, takes the
                // landscape branch.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    applyOrientation(Configuration.ORIENTATION_PORTRAIT);
                    portraitMoreFrame.setVisibility(View.VISIBLE);
                    landscapeMoreFrame.setVisibility(View.GONE);
                    portraitButtonBackground.setVisibility(View.VISIBLE);
                } else {
                    applyOrientation(Configuration.ORIENTATION_LANDSCAPE);
                    portraitMoreFrame.setVisibility(View.GONE);
                    landscapeMoreFrame.setVisibility(View.VISIBLE);
                }

                // Starts unmuted; MuteClickListener is handed the btnMute view along with the
                // activity.
                muted = false;

                ImageView btnMute = findViewById(R.id.btnMute);
                btnMute.setOnClickListener(new MuteClickListener(AdActivity.this, btnMute));

                PlayerFactory playerFactory = new PlayerFactory(AdActivity.this);
                player = playerFactory.get_simpleExoPlayer();

                playerView.setPlayer(player);
                playerView.setKeepScreenOn(true);
                // With playWhenReady already true, playback starts as soon as prepare brings the
                // player to the ready state.
                player.setPlayWhenReady(
                        true
                );
                // video width
                player.prepare();
                videoWidth = player.getVideoSize().width;

                // PlayerViewListener is passed to setPlayer, so it is itself a Player built around
                // the raw player, and it replaces the player that was attached to the view a few
                // lines above.
                PlayerViewListener playerViewListener = new PlayerViewListener(AdActivity.this, player);
                playerView.setPlayer(playerViewListener);
                // PlayerStateListener receives the player's state events and is given the activity
                // to act on.
                player.addListener(
                        new PlayerStateListener(AdActivity.this)
                );
            } catch(Exception ex) { }
        }
    }

    @Override
    public void onConfigurationChanged (Configuration newConfig) {
        // Orientations other than landscape or portrait are ignored here, and the HTML ad skips
        // this step entirely.
        if (videoFlag == 1) {
            int orientation = newConfig.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                applyOrientation(Configuration.ORIENTATION_LANDSCAPE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The player is released once and then set to null, so a repeated call skips the release; any
     * exception is swallowed.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.videoFlag == 1) {
            try {
                if(player != null) {
                    player.release();
                    player = null;
                }
            } catch (Exception ex) { }
        }
    }

    /**
     * Clearing playWhenReady pauses without losing the position; a null player throws
     * NullPointerException, which is caught, and the getPlaybackState result is discarded.
     */
    public void onPause() {
        super.onPause();
        if (this.videoFlag == 1) {
            try {
                player.setPlayWhenReady(
                        false
                );
                player.getPlaybackState();
            } catch (Exception ex) { }
        }
    }

    /**
     * Mirrors onPause, restarting playback when the activity returns to the foreground.
     */
    public void onResume() {
        super.onResume();
        if (this.videoFlag == 1) {
            try {
                player.setPlayWhenReady(
                        true
                );
                player.getPlaybackState();
            } catch (Exception ex) { }
        }
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.videoFlag == 1) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (hasFocus) {
                    try {
                       if (Util.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
                        } else {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    } catch (Exception ex) { }
                }
            }
        }
    }

    /**
     * Returns at once when clickUrl is blank and does nothing while offline. Otherwise it resumes
     * AdManager.current and starts HtmlAdStatsCallback; a failure in either is swallowed and the
     * browser intent is still sent.
     */
    public static void openClickUrl(AdActivity activity) {
        if (activity.clickUrl.trim().length() <= 0) {
            return;
        }
        if (AdUtils.isConnected(activity.context)) {
            try {
                // The constructed instance is discarded; the call below works through the static
                // AdManager.current.
                new AdManager(activity.context);
                try {
                    AdManager.current.resume();
                } catch (Exception e) { }
                activity.new HtmlAdStatsCallback().execute();
            } catch (Exception ex) { }
            Uri uri = Uri.parse(activity.clickUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }

    /**
     * Releases AdManager.current and then finishes the activity; a failing release does not stop
     * finish.
     */
    public static void closeAd(AdActivity activity) {
        new AdManager(activity);
        try {
            AdManager.current.release();
        } catch (Exception e) { }
        activity.finish();
    }

    /**
     * The frame and the button it contains both call closeAd. The button is centred inside the
     * frame, and the frame is brought in front of the WebView that was added to the same container
     * earlier.
     */
    public void addCloseButton() {
        FrameLayout btnBackground = (FrameLayout) this.findViewById(R.id.btnBackground);
        btnBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { closeAd(AdActivity.this); }
        });

        closeButton = new AppCompatButton(this, null);
        closeButton.setBackgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.close_button));
        FrameLayout.LayoutParams closeButtonParam = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        closeButton.setLayoutParams(closeButtonParam);
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { closeAd(AdActivity.this); }
                }
        );

        webViewContainer.bringChildToFront(btnBackground);
        btnBackground.addView(closeButton);
    }

    /**
     * Portrait uses RESIZE_MODE_FIT, which shows the whole video inside the view, and landscape
     * uses RESIZE_MODE_FILL, which stretches it to the view. Any value that is not portrait is
     * treated as landscape. In HTML mode these views are null, and the exception that follows is
     * swallowed.
     */
    public void applyOrientation(int orientation) {
        try {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                portraitButtonBackground.setVisibility(View.VISIBLE);
                if (!moreLocked) {
                    portraitMoreFrame.setVisibility(View.VISIBLE);
                    landscapeMoreFrame.setVisibility(View.GONE);
                }
                landscapeImageFrame.setVisibility(View.GONE);
                landscapeButtonBackground.setVisibility(View.GONE);
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            } else {
                portraitButtonBackground.setVisibility(View.GONE);
                if (!moreLocked) {
                    portraitMoreFrame.setVisibility(View.GONE);
                    landscapeMoreFrame.setVisibility(View.VISIBLE);
                }
                landscapeImageFrame.setVisibility(View.VISIBLE);
                landscapeButtonBackground.setVisibility(View.VISIBLE);
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            }
        } catch (Exception ex) { }
    }

    /**
     * Same effect as closeAd, except that Tracker.onBack runs first and the default back handling
     * is not called.
     */
    public void onBackPressed() {
        Tracker.onBack();
        new AdManager(this);
        try {
            AdManager.current.release();
        } catch (Exception ex) { }
        finish();
    }

    /**
     * HttpRequest.send takes its arguments by position, so their order is the contract. It sends
     * the action "SetAds" with code 2, AdManager.sessionId, the isClick flag, both ad numbers, the
     * session id from AdUtils, country and language. SetAdsCallback handles the reply, and any
     * exception is swallowed.
     */
    public static void sendAdStats(AdActivity activity, String isClick) {
        try {
            String sessionId = AdUtils.getSessionId(activity.context);
            HttpRequest httpRequest = new HttpRequest(activity.context);
            httpRequest.send(

                    // context
                    activity.context,

                    // action
                    "SetAds",

                    2,

                    String.valueOf(AdManager.sessionId),

                    isClick,

                    // ad detail no
                    String.valueOf(activity.adDetailNo),

                    // ad no
                    String.valueOf(activity.adNo),

                    // session no
                    sessionId,

                    "1.0.0",

                    // country
                    AdUtils.getCountry(activity.context),

                    // language
                    AdUtils.getLanguage(activity.context),

                    "",

                    "",

                    // callback
                    new SetAdsCallback(activity)

            );
        } catch (Exception ex) { }
    }

    /**
     * Calls sendAdStats with "1"; the empty result, error and cancel hooks leave all reply
     * handling to SetAdsCallback.
     */
    public class VideoAdStatsCallback extends AsyncCallback {
        @Override
        public Object run(Object paramObject) {
            AdActivity.sendAdStats(AdActivity.this, "1");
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

    /**
     * Same as VideoAdStatsCallback except that it passes "0"; openClickUrl is the one that starts
     * it.
     */
    public class HtmlAdStatsCallback extends AsyncCallback {
        @Override
        public Object run(Object paramObject) {
            AdActivity.sendAdStats(AdActivity.this, "0");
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
