/*
 * Lets the user pick one of 60 pages for a home-screen widget and sends the choice to that widget.
 * onCreate wires the pager and buttons, starts LoadHoursTask to build the page list off the main
 * thread, schedules ads after a delay, and sets the system wallpaper as background once storage
 * permission is held. The select button saves the 1-based page number under preference keys built
 * from the static appWidgetId, which Secenekler sets before launching this screen, then broadcasts
 * to Widget. The static instance is what the native and interstitial loaders receive, and
 * onDestroy clears it along with the shared ad objects.
 */
package avm.androiddukkanfree.activty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import avm.androiddukkanfree.clk.R;
import avm.androiddukkanfree.clk.Saatkayit;
import avm.androiddukkanfree.clk.Widget;

import com.facebook.ads.InterstitialAd;

import ads.AdsUtil;
import ads.BannerAdLoader;
import ads.InterstitialAdLoader;
import ads.NativeAdLoader;

import java.util.ArrayList;

import admob.AdMobBannerLoader;

import androidx.core.content.ContextCompat;

public class Saat extends BaseActivity {

    /**
     * Shows one page per entry of hours; a page index is always the stored number minus one.
     */
    public ViewPager pager;
    public TextView totalHoursText;
    /**
     * Static, so it outlives the activity; LoadHoursTask replaces it, and the page counter reads
     * its size, which is 0 before the first load has finished.
     */
    public static ArrayList<Saatkayit> hours = new ArrayList<Saatkayit>();
    public HourPagerAdapter adapter;
    public RelativeLayout headerProgress;
    /**
     * Forms the per-widget preference key and goes into the update broadcast; it stays
     * INVALID_APPWIDGET_ID unless another screen sets it before this one starts.
     */
    public static int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    public LinearLayout hoursLayout;
    public LinearLayout adsLayout;
    public LinearLayout adsTmpLayout;
    /**
     * Key under which AdsUtil counts ad showings for this screen; showAds uses the count's
     * remainders to rotate between ad formats.
     */
    public String adsTag = "Saat_ads";
    /**
     * Created only when ads are enabled, so it is null otherwise; onDestroy uses it to drop the
     * delayed ad runnable.
     */
    public Handler adsHandler;

    /**
     * Passed to the native and interstitial loaders; onDestroy clears it only while it still
     * points to this object, so an older Saat being torn down does not clear a newer one.
     */
    public static Activity instance;

    public Context context;

    @Override
    public void onBackPressed() {
        // Leaves without writing anything, so the widget keeps its previous choice.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saat_secim_layout);

        context = this;
        instance = this;

        String title = getResources().getString(R.string.app_name);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Switches the action bar to the custom title layout; the Toolbar inside that layout
            // then receives the app name.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.custom_titlebar);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
            final Toolbar parent = (Toolbar) actionBar.getCustomView().findViewById(R.id.toolbar);
            parent.setTitle(title);
        }

        try {
            // setStatusBarColor exists only from Lollipop on; the surrounding catch ignores any
            // failure so the screen still opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

            }
        } catch (Exception e) {

        }

        new AdsUtil().init(this);

        //获取布局元素
        headerProgress = (RelativeLayout) findViewById(R.id.header_prog);
        hoursLayout = (LinearLayout) findViewById(R.id.layout_saatsecim);
        totalHoursText = (TextView) findViewById(R.id.txt_toplamsaat);
        pager = (ViewPager) findViewById(R.id.pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                //setting totalHoursText on ViewPager position-change
                totalHoursText.setText((position + 1) + "/" + hours.size());
            }
        });

        ImageButton buttonPrev = (ImageButton)findViewById(R.id.button_geri);
        Button buttonSelect = (Button)findViewById(R.id.button_secim);
        ImageButton buttonNext = (ImageButton)findViewById(R.id.button_ileri);

        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // Steps back one page, clamping at index 0 so pressing on the first page keeps
                    // it selected.
                    int index = pager.getCurrentItem() - 1;

                    if(index < 0) {
                        index = 0;
                    }

                    //Setting ViewPager
                    pager.setCurrentItem(index);

                } catch (Exception e) {
                    Toast.makeText(Saat.this, getResources().getString(R.string.intent_mesaj), Toast.LENGTH_SHORT).show();
                }

            }
        });

        buttonSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved value is 1-based: page index 9 is stored as "10", which onPostExecute
                // turns back into index 9.
                String value = String.valueOf(pager.getCurrentItem()+1);
                //update widget with new value
                setProperty("arma" + appWidgetId, value);
                // Also writes the key without a widget id, so the latest choice is kept apart from
                // any particular widget.
                setProperty("arma", value);


                // setProperty commits synchronously, so both values are on disk before Widget
                // receives this broadcast; the extra carries the widget id the change belongs to.
                Intent intent = new Intent(Saat.this, Widget.class);
                intent.setAction("action_pref_changed");
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                sendBroadcast(intent);
                finish();
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {

                    // Clamps at index 59, the last of the 60 pages createHours builds.
                    int index = pager.getCurrentItem() + 1;

                    if(index > 59) {
                        index = 59;
                    }

                    //Setting ViewPager
                    pager.setCurrentItem(index);

                } catch (Exception e) {
                    Toast.makeText(Saat.this, getResources().getString(R.string.intent_mesaj), Toast.LENGTH_SHORT).show();
                }

            }
        });

        //getting ads linearlayout to show & initialize ads
        adsLayout = (LinearLayout) findViewById(R.id.ads);
        adsTmpLayout = (LinearLayout) findViewById(R.id.ads_tmp);

        // Ads appear 3 seconds after creation; the inner post queues the visibility change and ad
        // load on the ads layout's message queue, which runs on the UI thread.
        if (AdsUtil.isAdsEnabled(this)) {
            adsHandler = new Handler();
            adsHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //showing ads area
                    adsLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            adsLayout.setVisibility(View.VISIBLE);
                            adsTmpLayout.setVisibility(View.VISIBLE);
                            showAds();
                        }
                    });
                }
            }, 3000);

        }

        //loading hours in async task
        new LoadHoursTask().execute();

        // Below Lollipop the permission check is skipped and the wallpaper is applied straight
        // away.
        boolean hasStoragePermission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // When write-storage permission is missing it is requested with code 85, which
                // onRequestPermissionsResult matches to apply the wallpaper after a grant.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //requesting storage permission
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 85);
                    hasStoragePermission = false;
                }

            } catch (Exception e){
                hasStoragePermission = false;
            }
            //if permission not granted yet
            if (!hasStoragePermission) {
                Toast.makeText(this, getResources().getString(R.string.storage_per), Toast.LENGTH_SHORT).show();
                // Returning here only skips applyWallpaper; the pager, buttons, ad timer and list
                // loading are already set up above.
                return;
            }
        }
        try {
            applyWallpaper(this);
        } catch (Exception e) {

        }
    }

    /**
     * Builds the list on a worker thread and binds it on completion; until onPostExecute runs the
     * pager has no adapter and the progress header stays visible.
     */
    public class LoadHoursTask extends AsyncTask<Void, Integer, Void> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... params) {

            // Assigns the static field from the worker thread; onPostExecute runs afterwards on
            // the UI thread, so it sees the new list.
            hours = createHours();


            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            //hiding header notification progress
            headerProgress.setVisibility(View.GONE);

            //create the adapter with hours array
            adapter = new HourPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

            //Setting ViewPager with adapter
            pager.setAdapter(adapter);

            //setting totalHoursText
            totalHoursText.setText("1" + "/" + hours.size());

            // Same "Settings" file setProperty writes. The default "3" opens a widget with no
            // saved choice on index 2; a saved "10" opens on index 9; a value that is not a number
            // makes parseInt throw.
            SharedPreferences preferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
            //get widget clock from preferences
            int hour = Integer.parseInt(preferences.getString("arma" + appWidgetId, "3"));

            //adding selected hours number to ViewPager
            pager.setCurrentItem(hour - 1);

        }
    }

    @Override
    public void onDestroy() {

        //stopping native ads on Activity Destroy
        try {
            // Each cleanup step has its own try, so one failing step does not stop the later ones
            // or super.onDestroy.
            NativeAdLoader.activityDestroyed = true;
        } catch (Exception e) {

        }
        // the ads runnable posted in onCreate must not run on this destroyed activity
        try {
            // When ads are disabled adsHandler is null, so this call throws and the catch ignores
            // it.
            adsHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }
        if (instance == this) {
            instance = null;
        }
        //destroy admob banner
        try {
            // The AdMob banner view lives in a static field, so it is destroyed and the field
            // nulled here rather than left referring to this screen's ad.
            AdMobBannerLoader.adView.destroy();
            AdMobBannerLoader.adView = null;
        } catch (Exception e) {

        }
        //destroy fb interstitial
        try {
            InterstitialAd interstitialAd = InterstitialAdLoader.interstitialAd;
            if (interstitialAd != null) {
                // Only runs when an interstitial object exists; the static field is nulled
                // afterwards.
                interstitialAd.destroy();
                InterstitialAdLoader.interstitialAd = null;
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Builds 60 entries where entry i gets number i + 1 and text of i, so the first entry holds 1
     * and "0" and the last holds 60 and "59".
     */
    private ArrayList<Saatkayit> createHours() {

        ArrayList<Saatkayit> hours = new ArrayList<Saatkayit>();

        //Loading arraylist with hours
        for (int i = 0; i < 60; i++)
        {
            Saatkayit hour = new Saatkayit();
            hour.set_hadisno(i + 1);
            hour.set_hadis(String.valueOf(i));

            hours.add(hour);
        }

        return hours;
    }




    /**
     * Writes into the "Settings" file that LoadHoursTask reads; commit blocks until the write is
     * done, which the select button relies on before broadcasting.
     */
    private void setProperty(String key, String value) {
        //save selected hour to preferences
        SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Handles only code 85, the storage request from onCreate; an empty result array means the
        // dialog was dismissed and nothing is applied.
        switch (requestCode) {
            case 85: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, apply the wallpaper background
                    try {
                        applyWallpaper(this);
                    } catch (Exception e) {

                    }

                }

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a wallpaper changed while away shows on return; any failure,
        // such as a missing permission, is ignored.
        try {
            applyWallpaper(this);
        } catch (Exception e) {

        }

    }

    /**
     * Sets the static system wallpaper as hoursLayout's background and returns it; with a live
     * wallpaper, getWallpaperInfo is not null, the background is left unchanged and null is
     * returned.
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    public final Drawable applyWallpaper(Context context)
    {
        Drawable wallpaperDrawable;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        if (wallpaperManager.getWallpaperInfo() != null) {
            //live wallpaper: nothing to draw
            wallpaperDrawable = null;
        } else {
            wallpaperDrawable = wallpaperManager.getDrawable();
            hoursLayout.setBackgroundDrawable(wallpaperDrawable);
        }
        return wallpaperDrawable;
    }

    private void showAds() {

        // Runs once per creation, after the 3-second delay; one try wraps everything, so an ad
        // error never escapes into the posted runnable.
        try {

            //updating ads counter
            AdsUtil.increaseCounter(this, adsTag);

            //getting count of showing ads
            long mod = AdsUtil.getCounter(this, adsTag) % 2;

            // An id of "0" turns a network off. bannerAdId "0" forces AdMob,
            // adMobBannerId "0" forces the banner, and both "0" gives 2, which shows neither.
            if(AdsUtil.bannerAdId.equals("0")) {
                mod = 1;
            }
            if(AdsUtil.adMobBannerId.equals("0")) {
                mod = 0;
            }
            if(AdsUtil.bannerAdId.equals("0") && AdsUtil.adMobBannerId.equals("0")) {
                mod = 2;
            }

            // Even counts load BannerAdLoader and odd counts AdMobBannerLoader, e.g. a count of 3
            // gives AdMob and 4 gives the other banner, unless the "0" overrides above changed
            // mod.
            if( mod == 0) {

                //showing banner
                new BannerAdLoader(this).load(adsLayout);

            }else if( mod == 1) {

                //showing admob banner
                new AdMobBannerLoader(this).load(adsLayout);

            }

            //showing native ads or interstitial ads, every 5 counter
            if(AdsUtil.getCounter(this, adsTag) % 5 == 0) {

                // Every fifth count also shows a full-screen ad, alternating by parity: count 5
                // gives interstitial, count 10 gives native, with the same "0" id overrides as the
                // banner.
                long native_inter_mod = AdsUtil.getCounter(this, adsTag) % 2;

                if(AdsUtil.nativeAdId.equals("0")) {
                    native_inter_mod = 1;
                }
                if(AdsUtil.interstitialAdId.equals("0")) {
                    native_inter_mod = 0;
                }
                if(AdsUtil.nativeAdId.equals("0") && AdsUtil.interstitialAdId.equals("0")) {
                    native_inter_mod = 2;
                }

                if( native_inter_mod == 0) {

                    //showing native ads
                    new NativeAdLoader(instance).show();

                }else if( native_inter_mod == 1) {

                    //showing interstitial ads
                    new InterstitialAdLoader(instance).show();

                }

            }


        } catch (Exception e) {

        }

    }

}
