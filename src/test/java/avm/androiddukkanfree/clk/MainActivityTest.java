/*
 * Exercises MainActivity through its navigation drawer, about dialog, back handling and ad
 * banners, with the main looper advanced by hand. launch() builds a fresh activity each time, and
 * several tests rely on state that survives between launches within one test: the first-run drawer
 * flag, the number of earlier launches, which the tests expect to choose the banner network and
 * the interstitial, and static fields on AdsUtil, AdMobBannerLoader and InterstitialAdLoader.
 * Because those statics are shared, a test clears InterstitialAdLoader.interstitialAd right before
 * the step whose effect it checks.
 */
package avm.androiddukkanfree.clk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import admob.AdMobBannerLoader;
import ads.AdsUtil;
import ads.InterstitialAdLoader;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static MainActivity launch() {
        // ACTION_MAIN with CATEGORY_LAUNCHER and an explicit class mirrors a start from the home
        // screen. setup() then takes the activity through create, start and resume until it is
        // visible.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("avm.androiddukkanfree.clk", MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static boolean drawerOpen(MainActivity activity) {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    private static void tap(MainActivity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer item's selection handler without the drawer
        // being open or laid out.
        nav.getMenu().performIdentifierAction(itemId, 0);
    }

    @Test
    public void launcherOpensMainScreen() {
        MainActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        StringBuilder screen = new StringBuilder("Title: " + toolbar.getTitle() + "\nDrawer:");
        for (int i = 0; i < menu.size(); i++) {
            screen.append("\n  ").append(menu.getItem(i).getTitle());
        }
        // The printout only puts the toolbar title and drawer entries in the test log; nothing
        // asserts on it.
        System.out.println(screen);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        // Index 1, the second drawer entry, is expected to be the add-widget item.
        assertEquals(R.id.nav_wid, menu.getItem(1).getItemId());
        assertTrue(drawerOpen(activity));
        // A second launch in the same test sees the saved first-run state, so its drawer must stay
        // closed.
        assertFalse("the drawer opens on the first run only", drawerOpen(launch()));
    }

    @Test
    public void addWidgetAsksTheLauncherToPinWidget() {
        MainActivity activity = launch();
        Intent callback = new Intent(activity, Widget.class);
        tap(activity, R.id.nav_wid);
        // With FLAG_NO_CREATE the call returns null unless a matching broadcast PendingIntent to
        // Widget already exists. The first tap, made while pinning is unsupported, must create
        // none; the tap after support is enabled must leave the pin callback behind.
        assertNull(PendingIntent.getBroadcast(activity, 0, callback, PendingIntent.FLAG_NO_CREATE));

        shadowOf(AppWidgetManager.getInstance(activity)).setRequestPinAppWidgetSupported(true);
        tap(activity, R.id.nav_wid);
        assertNotNull(PendingIntent.getBroadcast(activity, 0, callback, PendingIntent.FLAG_NO_CREATE));
    }

    @Test
    public void aboutDialogShowsTheAppAndOpensItsLinks() {
        MainActivity activity = launch();
        tap(activity, R.id.nav_info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.app_name), ((TextView) dialog.findViewById(R.id.txt_about)).getText().toString());
        assertEquals("Version 1.0", ((TextView) dialog.findViewById(R.id.txt_version)).getText().toString());
        assertEquals("2013 - Sample Studio", ((TextView) dialog.findViewById(R.id.txt_copy)).getText().toString());

        String appPage = "https://play.google.com/store/apps/details?id=avm.androiddukkanfree.clk";
        assertEquals(appPage, clickAndGetUrl(activity, dialog, R.id.img_yildiz));
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", clickAndGetUrl(activity, dialog, R.id.img_store));
        assertEquals(activity.getString(R.string.url_facebook), clickAndGetUrl(activity, dialog, R.id.img_facebook));
        assertEquals(activity.getString(R.string.url_instagram), clickAndGetUrl(activity, dialog, R.id.img_inst));
        assertEquals(activity.getString(R.string.url_plus), clickAndGetUrl(activity, dialog, R.id.img_plus));

        dialog.findViewById(R.id.img_share).performClick();
        // The share button is expected to start a chooser, so the ACTION_SEND intent is taken from
        // the chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(appPage));

        dialog.findViewById(R.id.close_button).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Each link button must start one ACTION_VIEW intent. getNextStartedActivity also removes that
     * intent from the queue, so successive calls return successive clicks.
     */
    private static String clickAndGetUrl(MainActivity activity, Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void exitAndBack() {
        MainActivity activity = launch();
        tap(activity, R.id.nav_cikis);
        assertTrue(activity.isFinishing());

        activity = launch();
        // Opening without animation makes the drawer open at once, so the first back press has a
        // drawer to close.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The close is animated: idling 500 ms runs its posted steps, and the last idle runs
        // whatever settling the slide posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.drawerLayout.computeScroll(); // no frames are drawn here: settle the slide
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawerOpen(activity));
        // A back press that only closes the drawer must not finish the activity.
        assertFalse(activity.isFinishing());

        // Cleared first, so the non-null check below shows that this back press loaded an
        // interstitial, not an earlier launch.
        InterstitialAdLoader.interstitialAd = null;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNotNull("leaving shows one more interstitial", InterstitialAdLoader.interstitialAd);
    }

    /**
     * Banners are loaded after a delay, so the looper is moved on 3 seconds first. The last child
     * of the ads container counts as the current banner, or null when none was added; the
     * container itself must be visible either way.
     */
    private static View bannerAfterThreeSeconds(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        LinearLayout ads = activity.findViewById(R.id.ads);
        assertEquals(View.VISIBLE, ads.getVisibility());
        return ads.getChildCount() == 0 ? null : ads.getChildAt(ads.getChildCount() - 1);
    }

    @Test
    public void bannersAlternateBetweenNetworksAndZeroTurnsOneOff() {
        // Consecutive launches alternate networks: first a gms AdView, which must be the same
        // instance held in AdMobBannerLoader.adView, then a facebook AdView.
        View first = bannerAfterThreeSeconds(launch());
        assertTrue(first instanceof com.google.android.gms.ads.AdView);
        assertTrue(first == AdMobBannerLoader.adView);
        assertTrue(bannerAfterThreeSeconds(launch()) instanceof com.facebook.ads.AdView);

        MainActivity activity = launch();
        // An id of "0" turns that network off. It is set after launch but before the 3-second
        // delay, and the delayed load still sees it: the third launch, which would otherwise be a
        // gms turn, shows a facebook banner instead.
        AdsUtil.adMobBannerId = "0";
        assertTrue(bannerAfterThreeSeconds(activity) instanceof com.facebook.ads.AdView);

        activity = launch();
        AdsUtil.bannerAdId = "0";
        AdsUtil.adMobBannerId = "0";
        // With both ids "0" no banner is added. The fifth launch then expects a gms banner again,
        // so these "0" ids must not carry over into a new launch, and it also expects an
        // interstitial.
        assertNull(bannerAfterThreeSeconds(activity));

        InterstitialAdLoader.interstitialAd = null;
        assertTrue(bannerAfterThreeSeconds(launch()) instanceof com.google.android.gms.ads.AdView);
        assertNotNull("the fifth launch shows an interstitial", InterstitialAdLoader.interstitialAd);
    }

    @Test
    public void offlineShowsNoAds() {
        MainActivity activity = launch();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. The first launch only supplies a context for
        // reaching the ConnectivityManager; the second launch is the one started offline, where
        // the ads container must be GONE and a back press must load no interstitial.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, activity.findViewById(R.id.ads).getVisibility());
        InterstitialAdLoader.interstitialAd = null;
        activity.onBackPressed();
        assertNull(InterstitialAdLoader.interstitialAd);
    }
}
