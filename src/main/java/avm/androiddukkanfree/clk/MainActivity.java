/*
 * Hosts the app's navigation drawer and, when ads are enabled, shows ads. onCreate must run first:
 * it sets the static fields that other classes read, wires the toolbar, drawer and NavController
 * together, and opens the drawer once on first launch using a saved flag. A single item listener
 * handles the drawer's menu: it can ask the launcher to pin the widget, close the activity, or
 * build and show an About dialog. Three seconds after creation, a posted task picks which banner
 * and full-screen ad loaders to use from a saved counter. onDestroy cancels that task and releases
 * the static ad and view references.
 */
package avm.androiddukkanfree.clk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

import about.CloseClickListener;
import about.FacebookClickListener;
import about.InstagramClickListener;
import about.PlusClickListener;
import about.RateClickListener;
import about.ShareClickListener;
import about.StoreClickListener;

import ads.AdsUtil;
import ads.BannerAdLoader;
import ads.InterstitialAdLoader;
import ads.NativeAdLoader;

import admob.AdMobBannerLoader;

@SuppressLint({"SetTextI18n", "DefaultLocale"})
public class MainActivity extends AppCompatActivity {
    // Built in onCreate from the four drawer destinations, so each of them shows the drawer icon
    // instead of an up arrow; onSupportNavigateUp also reads it.
    public AppBarConfiguration appBarConfiguration;
    public NavController navController;
    public DrawerLayout drawerLayout;
    // Stays null until the About item is chosen; onDestroy dismisses it inside a try, so the null
    // case ends in a caught exception.
    public Dialog aboutDialog = null;
    // Static, set in onCreate and cleared in onDestroy only while currentActivity still points at
    // this instance.
    public static CoordinatorLayout coordinatorLayout;
    public LinearLayout adsLayout, adsTmpLayout;
    // Static handle that the native and interstitial loaders receive in the ad task, so
    // full-screen ads attach to the most recently created activity.
    public static Activity currentActivity;
    // Key under which AdsUtil stores this screen's launch counter, which decides the ad choice
    // below.
    public String adsTag = "MainActivity_ads";
    public static AdsUtil adsUtil;
    // Only created when ads are enabled; otherwise it stays null and the removal in onDestroy
    // throws inside its try.
    public Handler adsHandler;

    @Override
    public boolean onSupportNavigateUp() {
        // At a top-level destination navigateUp opens the drawer; otherwise it pops the back
        // stack. The super call runs only if navigateUp returned false.
        return NavigationUI.navigateUp(Navigation.findNavController(this, R.id.nav_host_fragment), appBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer; only a press with the drawer closed finishes
        // the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            finish();
            // Runs after finish(), which only schedules teardown, so this call still happens
            // before onDestroy.
            ExitHandler.onExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        try {
            // setStatusBarColor exists only from API 21. The status bar colour takes effect only
            // together with the flag added just before it. Any failure is ignored and leaves the
            // default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        } catch (Exception ex) {

        }

        // Ads
        // ---------------------------------------
        currentActivity = this;
        // Must come before adsUtil.util(this) further down and before the ad task, because both
        // use this instance or the state it sets up.
        adsUtil = new AdsUtil();
        adsUtil.init(MainActivity.this);
        // ---------------------------------------

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl_root);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_app, R.id.nav_wid, R.id.nav_info, R.id.nav_cikis)
                .setDrawerLayout(drawerLayout)
                .build();

        // Connects the toolbar's hamburger button to the drawer. syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Works only after setContentView, because it looks up the nav host fragment in the
        // inflated layout.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Installs NavigationUI's item listener. The call to setNavigationItemSelectedListener
        // below replaces it, so drawer clicks reach only that switch.
        NavigationUI.setupWithNavController(navigationView, navController);


        // pinning a widget needs API 26
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            navigationView.getMenu().getItem(1).setVisible(false);

        // İlk çalıştırıldıgında açılır olması için kaydırmalı menüyü göster.
        SharedPreferences prefs_util = adsUtil.util(this);
        // A missing key reads as false, so the drawer opens on the very first launch. Storing true
        // below stops it from opening on later launches.
        boolean firstRun = prefs_util.getBoolean("menu", false);
        if (drawerLayout != null && !firstRun) {
            drawerLayout.openDrawer(Gravity.LEFT);

            SharedPreferences.Editor editor = adsUtil.utilEditor(this);
            editor.putBoolean("menu", true);
            // commit writes to disk synchronously on the UI thread and returns a success flag,
            // which is ignored here.
            editor.commit(); // Genellikle apply kullanılmalı
        }

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            // The widget item is hidden in the menu below API 26, but this check
                            // is repeated because requestPinAppWidget itself needs API 26.
                            case R.id.nav_wid: {
                                // add only for api 26 widget
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                    AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
                                    ComponentName myProvider = new ComponentName(MainActivity.this, Widget.class);
                                    // The bundle maps the package name to itself and is passed as
                                    // the request's extras.
                                    Bundle preview = new Bundle();
                                    preview.putString(getPackageName(), getPackageName());
                                    // A launcher that can't pin widgets returns false here, and
                                    // the item then does nothing but close the drawer.
                                    if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                                        Intent pinnedWidgetCallbackIntent = new Intent(MainActivity.this, Widget.class);
                                        // The broadcast goes to the Widget class once the user
                                        // confirms the pin. Request code 0 and flags 0 reuse any
                                        // matching PendingIntent.
                                        PendingIntent successCallback =
                                                PendingIntent.getBroadcast(MainActivity.this, 0, pinnedWidgetCallbackIntent, 0 /* flags */);
                                        appWidgetManager.requestPinAppWidget(myProvider, preview, successCallback);
                                    }

                                }
                                break;
                            }

                            case R.id.nav_cikis: {
                                // Unlike the back button, this path finishes without calling
                                // ExitHandler.onExit.
                                finish();

                                break;
                            }

                            case R.id.nav_info: {
                                // Each selection builds a new dialog and overwrites the field, so
                                // onDestroy can dismiss only the most recent one.
                                aboutDialog = new Dialog(MainActivity.this, R.style.GameDialogTheme2);
                                aboutDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                aboutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                aboutDialog.setContentView(R.layout.dialog_hakkinda);
                                Button closeButton = (Button) aboutDialog.getWindow().findViewById(R.id.close_button);
                                TextView txtTitle = (TextView) aboutDialog.getWindow().findViewById(R.id.title);
                                txtTitle.setText(getResources().getString(R.string.menu_hakkinda));
                                ImageView imgShare = (ImageView) aboutDialog.getWindow().findViewById(R.id.img_share);
                                ImageView imgStar = (ImageView) aboutDialog.getWindow().findViewById(R.id.img_yildiz);
                                ImageView imgLogo = (ImageView) aboutDialog.findViewById(R.id.img_plus);
                                ImageView imgFB = (ImageView) aboutDialog.findViewById(R.id.img_facebook);
                                ImageView imgInst = (ImageView) aboutDialog.findViewById(R.id.img_inst);
                                Button imgStore = (Button) aboutDialog.getWindow().findViewById(R.id.img_store);
                                TextView txtAbout = (TextView) aboutDialog.getWindow().findViewById(R.id.txt_about);
                                TextView txtVersion = (TextView) aboutDialog.getWindow().findViewById(R.id.txt_version);
                                TextView txtCopy = (TextView) aboutDialog.getWindow().findViewById(R.id.txt_copy);
                                ImageView imA = (ImageView) aboutDialog.findViewById(R.id.img_aboutIcon);

                                // Uses the application's own launcher icon as the dialog's image.
                                imA.setImageDrawable(getBaseContext().getPackageManager().getApplicationIcon(getBaseContext().getApplicationInfo()));
                                txtCopy.setText("2013 - " + "Sample Studio");
                                Context context = getBaseContext().getApplicationContext();
                                PackageManager manager = context.getPackageManager();
                                try {
                                    // Flag 0 requests only basic package info, enough for
                                    // versionName. If the lookup fails, the version view keeps its
                                    // text from the layout.
                                    PackageInfo info = manager.getPackageInfo(getBaseContext().getPackageName(), 0);
                                    String version = "Version " + info.versionName;
                                    txtVersion.setText(version);
                                } catch (PackageManager.NameNotFoundException e) {
                                }
                                txtAbout.setText(getBaseContext().getResources().getString(R.string.app_name));
                                // Each icon's listener receives this activity as its context. The
                                // close button's listener also receives it.
                                imgShare.setOnClickListener(new ShareClickListener(MainActivity.this));
                                imgStar.setOnClickListener(new RateClickListener(MainActivity.this));
                                imgLogo.setOnClickListener(new PlusClickListener(MainActivity.this));
                                imgFB.setOnClickListener(new FacebookClickListener(MainActivity.this));
                                imgInst.setOnClickListener(new InstagramClickListener(MainActivity.this));
                                imgStore.setOnClickListener(new StoreClickListener(MainActivity.this));
                                closeButton.setOnClickListener(new CloseClickListener(MainActivity.this));
                                aboutDialog.show();
                                break;
                            }
                        }

                        // Runs for every item, including unmatched ones; returning false leaves no
                        // item highlighted as selected.
                        drawerLayout.closeDrawers();
                        return false;
                    }
                });

        // Ads Banner ------------------------------------------------------------
        adsLayout = (LinearLayout) findViewById(R.id.ads);
        adsTmpLayout = (LinearLayout) findViewById(R.id.ads_tmp);
        // When ads are disabled, no handler or task is created and both ad layouts keep their
        // visibility from the layout.
        if (AdsUtil.isAdsEnabled(this)) {
            adsHandler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    // Posting to the view runs the body on the UI thread, once the view is
                    // attached, after the three-second delay.
                    adsLayout.post(new Runnable() {
                        @Override
                        public void run() {

                            adsLayout.setVisibility(LinearLayout.VISIBLE);
                            adsTmpLayout.setVisibility(LinearLayout.VISIBLE);
                            MainActivity context = MainActivity.this;

                            try {
                                AdsUtil.increaseCounter(context, adsTag);
                                // The counter rises on each run, so banner sources alternate. For
                                // example, 4 % 2 = 0 picks BannerAdLoader and 5 picks AdMob. An ID
                                // of "0" forces the other source, and if both IDs are "0" the
                                // value 2 matches neither branch, so no banner loads.
                                long adTypeModule = AdsUtil.getCounter(context, adsTag) % 2;
                                if (AdsUtil.bannerAdId.equals("0"))
                                    adTypeModule = 1;
                                if (AdsUtil.adMobBannerId.equals("0"))
                                    adTypeModule = 0;

                                if (AdsUtil.bannerAdId.equals("0") && AdsUtil.adMobBannerId.equals("0"))
                                    adTypeModule = 2;
                                if (adTypeModule == 0) {
                                    BannerAdLoader bannerAdLoader = new BannerAdLoader(context);
                                    bannerAdLoader.load(adsLayout);
                                } else if (adTypeModule == 1) {
                                    AdMobBannerLoader bannerAdLoader = new AdMobBannerLoader(context);
                                    bannerAdLoader.load(adsLayout);
                                }

                                // every fifth counter value also shows a full-screen ad
                                if (AdsUtil.getCounter(context, adsTag) % 5 == 0) {
                                    // Runs on counter values 5, 10, 15 and so on. For example, 5 %
                                    // 2 = 1 shows an interstitial and 10 % 2 = 0 shows a native
                                    // ad, with the same "0" overrides as the banner. Any exception
                                    // in this task is swallowed.
                                    long adSelectedModule = AdsUtil.getCounter(context, adsTag) % 2;
                                    if (AdsUtil.nativeAdId.equals("0"))
                                        adSelectedModule = 1;
                                    if (AdsUtil.interstitialAdId.equals("0"))
                                        adSelectedModule = 0;
                                    if (AdsUtil.nativeAdId.equals("0") && AdsUtil.interstitialAdId.equals("0"))
                                        adSelectedModule = 2;
                                    if (adSelectedModule == 0) {
                                        NativeAdLoader nativeAdLoader = new NativeAdLoader(currentActivity);
                                        nativeAdLoader.show();
                                    } else if (adSelectedModule == 1) {
                                        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(currentActivity);
                                        interstitialAdLoader.show();
                                    }
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
            };

            // Delays the whole ad sequence by 3000 ms. onDestroy removes the task if the activity
            // ends before it runs.
            adsHandler.postDelayed(r, 3000);
        }

    }

    @Override
    public void onDestroy() {
        try {
            // Sets this static flag first, before the other cleanup; nothing shown here resets it
            // to false.
            NativeAdLoader.activityDestroyed = true;
        } catch (Exception e) {
        }

        try {
            // The ads runnable posted in onCreate must not run on this destroyed activity.
            adsHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }

        try {
            // Dismissing stops a still-visible dialog from outliving its window.
            aboutDialog.dismiss();
        } catch (Exception e) {
        }

        // Static handles are cleared so they don't keep this activity alive, unless a newer one
        // has already replaced them.
        if (currentActivity == this) {
            // A newer MainActivity may already have replaced these statics in its onCreate, so
            // they are cleared only while they still point at this instance.
            currentActivity = null;
            coordinatorLayout = null;
        }

        try {
            // The static banner view is destroyed and its reference dropped. If no AdMob banner
            // was ever loaded, the null reference throws and the catch swallows it.
            AdMobBannerLoader.adView.destroy();
            AdMobBannerLoader.adView = null;
        } catch (Exception e) {

        }

        try {
            // Tears down the static interstitial only if one was created, then clears the field so
            // a later activity starts without it.
            if (InterstitialAdLoader.interstitialAd != null) {
                InterstitialAdLoader.interstitialAd.destroy();
                InterstitialAdLoader.interstitialAd = null;
            }
        } catch (Exception e) {

        }

        super.onDestroy();
    }

}
