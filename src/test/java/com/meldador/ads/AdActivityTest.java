/*
 * Drives AdActivity, which shows either an HTML ad in a WebView or a video ad in a player view,
 * and checks the reports it posts. Before each test a loopback HttpServer is bound to the port in
 * the ad_server_url string, so reports land in the reports queue. Each test opens the activity
 * from an Intent with the extras it reads and polls the queue with a timeout, because reports
 * arrive on another thread. The server is stopped after each test so the next one can bind the
 * same port again.
 */
package com.meldador.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.Player;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import avm.androiddukkanfree.clk.R;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    private static final String CLICK_URL = "https://example.com/landing";
    /**
     * Filled on the server thread with each request body; the blocking queue lets a test wait a
     * bounded time for a report.
     */
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private HttpServer server;

    /** A server on this machine, where the ad_server_url setting points. */
    @Before
    public void startAdServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.ad_server_url);
        // Only the port of ad_server_url is used, and the host is the loopback address; a backlog
        // of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), java.net.URI.create(url).getPort()), 0);
        server.createContext("/ads", exchange -> {
            reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The length 2 is the byte count of "OK"; closing the exchange ends the response.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopAdServer() {
        server.stop(0);
    }

    /**
     * video goes as a byte: 0 opens an HTML ad at an https page, and any other value opens a video
     * whose file URI points nowhere. The ids 11 and 22 are the values later expected back as p3
     * and p4 in reports.
     */
    private static AdActivity open(int video, String clickUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class)
                .putExtra("video", (byte) video)
                .putExtra("reklam_detay_sirano", 11L)
                .putExtra("reklam_sirano", 22L)
                .putExtra("reklam_url", video == 0 ? "https://example.com/ad.html" : "file:///no/such/ad.mp4")
                .putExtra("daha_fazla_baslik", "More")
                .putExtra("reklam_url_click", clickUrl);
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    @Test
    public void htmlAdShowsItsUrlAndClosesFromButtonOrBackground() {
        AdActivity ad = open(0, CLICK_URL);
        assertEquals("https://example.com/ad.html", shadowOf(ad.webView).getLastLoadedUrl());
        ad.closeButton.performClick();
        assertTrue(ad.isFinishing());

        ad = open(0, CLICK_URL);
        ad.findViewById(R.id.btnBackground).performClick();
        assertTrue(ad.isFinishing());

        ad = open(0, CLICK_URL);
        // JsBridge is what the page's script calls. Its click and close are followed by idling the
        // main looper before checking that the click URL was opened and the activity finished.
        new JsBridge(ad).click();
        new JsBridge(ad).close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CLICK_URL, shadowOf(ad).getNextStartedActivity().getDataString());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void videoAdMutesAndFollowsTheOrientation() {
        AdActivity ad = open(1, CLICK_URL);
        // The player view holds the activity's player inside a ForwardingPlayer, so the wrapped
        // player is the one compared.
        assertSame(ad.player, ((ForwardingPlayer) ad.playerView.getPlayer()).getWrappedPlayer());
        ImageView mute = ad.findViewById(R.id.btnMute);
        mute.performClick();
        // Each mute click toggles the volume between 0 and 1 and swaps the icon between sound_off
        // and sound_on.
        assertEquals(0f, ad.player.getVolume(), 0f);
        assertEquals(ad.getDrawable(R.drawable.sound_off).getConstantState(), mute.getDrawable().getConstantState());
        mute.performClick();
        assertEquals(1f, ad.player.getVolume(), 0f);
        assertEquals(ad.getDrawable(R.drawable.sound_on).getConstantState(), mute.getDrawable().getConstantState());

        Configuration landscape = new Configuration(ad.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Passing a landscape copy of the current configuration straight to onConfigurationChanged
        // must swap the portrait frames for the landscape ones without recreating the activity.
        ad.onConfigurationChanged(landscape);
        assertEquals(View.VISIBLE, ad.landscapeMoreFrame.getVisibility());
        assertEquals(View.VISIBLE, ad.landscapeImageFrame.getVisibility());
        assertEquals(View.GONE, ad.portraitMoreFrame.getVisibility());
        assertEquals(View.GONE, ad.portraitButtonBackground.getVisibility());
    }

    @Test
    public void videoEndShowsMoreAndReportsTheView() throws Exception {
        AdActivity ad = open(1, CLICK_URL);
        // Calling the listener with STATE_ENDED plays out the end of the video without running the
        // player.
        new PlayerStateListener(ad).onPlaybackStateChanged(Player.STATE_ENDED);
        assertEquals(View.VISIBLE, ad.layoutMore.getVisibility());
        String report = reports.poll(10, TimeUnit.SECONDS);
        // A view report is expected to start with type=2 and carry p2=1, with p3 and p4 echoing
        // the 11 and 22 given in open; the click report below carries p2=0.
        assertTrue(report, report.startsWith("action=SetAds&type=2&"));
        assertTrue(report, report.contains("&p2=1&p3=11&p4=22&"));
    }

    @Test
    public void moreOpensTheClickUrlAndReportsTheClick() throws Exception {
        AdActivity ad = open(1, CLICK_URL);
        ad.findViewById(R.id.txt_more).performClick();
        Intent opened = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(CLICK_URL, opened.getDataString());
        String report = reports.poll(10, TimeUnit.SECONDS);
        assertTrue(report, report.contains("&p2=0&p3=11&p4=22&"));
    }

    @Test
    public void noClickUrlOrOfflineDoesNothing() throws Exception {
        // With an empty click URL the portrait more link opens nothing. Offline, the landscape
        // link must open nothing and post no report, which a one-second poll checks.
        AdActivity ad = open(1, "");
        ad.findViewById(R.id.txt_more_dikey).performClick();
        assertNull(shadowOf(ad).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) ad.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ad = open(1, CLICK_URL);
        ad.findViewById(R.id.txt_more_yatay).performClick();
        assertNull(shadowOf(ad).getNextStartedActivity());
        assertNull(reports.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void backClosesTheAd() {
        AdActivity ad = open(0, CLICK_URL);
        ad.onBackPressed();
        assertTrue(ad.isFinishing());
    }
}
