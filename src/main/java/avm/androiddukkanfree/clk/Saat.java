/*
 * Lets the user page through 34 clock designs and pick one for a home-screen widget, while also
 * running banner and interstitial ads. onCreate sets up the ads and navigation, then a background
 * task fills the static list resulkonudetay, which Saatadapter reads to build one fragment per
 * design. The widget ID comes from the static mAppWidgetId, which must be set before this activity
 * starts. The pick is saved as a 1-based page number under "arma" plus that ID in the "Settings"
 * preferences, and then a broadcast makes Widget redraw. A launch counter kept in a separate
 * preferences file decides when an interstitial loads.
 */
package avm.androiddukkanfree.clk;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import avm.util.page.UnderlinePageIndicator;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class Saat extends AppCompatActivity implements
		InterstitialAdListener {
	private static final String PREFS_KEY = "Settings";
	private UnderlinePageIndicator mIndicator;
	private ViewPager mPager;
	/**
	 * Filled by the background task and read statically by Saatadapter. It is empty until the task
	 * finishes, which is why the pager gets its adapter only in onPostExecute.
	 */
	public static ArrayList<Saatkayit> resulkonudetay = new ArrayList<Saatkayit>();
	private Saatadapter mAdapter;
	/**
	 * Set by Secenekler before it starts this activity. It keys the saved choice and is sent in
	 * the update broadcast.
	 */
	public static int mAppWidgetId = 0;
	private RelativeLayout reklam, header_prog;
	private LinearLayout layout_saatsecim;
	public TextView txt_toplamsaat;
	private Context context;
	private AdView adView;
	private InterstitialAd interstitialAd;

	/**
	 * Preferences file that holds only the launch counter used for interstitial timing.
	 */
	private String prefs_reklam = "reklam_cikisSaat";

	@Override
	public void onBackPressed() {
		cikis();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.AnaMenu);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saat_secim_layout);
		// --------------------------------------------------
		try {
			// Loads and initializes AsyncTask's class on the main thread before the background
			// task is used. Any failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ex) {
		}

		// Counts this launch and sets up the ads before the rest of the screen is wired.
		reklam();
		// --------------------------------------------------
		final ActionBar actionbar = getSupportActionBar();
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionbar.setDisplayHomeAsUpEnabled(true);

		context = this;
		header_prog = (RelativeLayout) findViewById(R.id.header_prog);
		layout_saatsecim = (LinearLayout) findViewById(R.id.layout_saatsecim);
		txt_toplamsaat = (TextView) findViewById(R.id.txt_toplamsaat);

		mPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);

		ImageButton button_geri = (ImageButton) findViewById(R.id.button_geri);
		Button button_secim = (Button) findViewById(R.id.button_secim);
		ImageButton button_ileri = (ImageButton) findViewById(R.id.button_ileri);

		button_geri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Steps one page back, clamped at the first page (index 0).
					int sayfa = mPager.getCurrentItem();
					sayfa = sayfa - 1;
					if (sayfa < 0) {
						sayfa = 0;
					}
					mPager.setCurrentItem(sayfa);
				} catch (Exception e) {
					Toast.makeText(Saat.this,
							getResources().getString(R.string.intent_mesaj),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		button_secim.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				widgetolustur();
			}
		});

		button_ileri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					int sayfa = mPager.getCurrentItem();
					sayfa = sayfa + 1;
					// Index 33 is the last of the 34 pages built by kirkhadisoku.
					if (sayfa > 33) {
						sayfa = 33;
					}
					mPager.setCurrentItem(sayfa);
				} catch (Exception e) {
					Toast.makeText(Saat.this,
							getResources().getString(R.string.intent_mesaj),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Builds the list off the main thread. The UI setup continues in onPostExecute.
		new arkaPlanIsleri().execute();
	}

	/**
	 * Fills the design list in the background, then on the main thread hides the progress header,
	 * attaches the adapter and restores the saved page.
	 */
	public class arkaPlanIsleri extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			resulkonudetay = kirkhadisoku();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			header_prog.setVisibility(View.GONE);
			// fragmentleri oluştur
			mAdapter = new Saatadapter(getSupportFragmentManager());
			mPager.setAdapter(mAdapter);
			mIndicator.setViewPager(mPager);
			// Shows position 1 against the list size, for example "1/34".
			txt_toplamsaat.setText("1/" + String.valueOf(resulkonudetay.size()));

			SharedPreferences preferences = Saat.this.getSharedPreferences(
					PREFS_KEY, Context.MODE_PRIVATE);
			// The saved value is a 1-based string with default "1". For example, "5" restores page
			// index 4.
			int son_sayfa = Integer.parseInt(preferences.getString("arma"
					+ mAppWidgetId, "1"));
			mPager.setCurrentItem(son_sayfa - 1);
		}

		@Override
		protected void onPreExecute() {

		}
	}

	/**
	 * Builds 34 records, where record i carries number i+1 and text String.valueOf(i). For
	 * example, the first record has number 1 and text "0".
	 */
	private ArrayList<Saatkayit> kirkhadisoku() {
		ArrayList<Saatkayit> result = new ArrayList<Saatkayit>();

		new Saatkayit();

		for (int i = 0; i < 34; i++) {

			Saatkayit resultskortmp = new Saatkayit();
			resultskortmp.set_hadisno(i + 1);
			resultskortmp.set_hadis(String.valueOf(i));
			result.add(resultskortmp);
		}
		return result;
	}

	/**
	 * Saving must come before the broadcast because Widget.updateView reads the same key, and
	 * commit() writes synchronously, so the new value is already stored. The page index is
	 * converted to 1-based, so index 4 saves "5".
	 */
	private void widgetolustur() {
		saattasarim_kaydet(String.valueOf(mPager.getCurrentItem() + 1));
		Intent intent = new Intent(this, Widget.class);
		intent.setAction("action_pref_changed");
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		sendBroadcast(intent);
		finish();
	}

	/**
	 * Writes the choice twice, under the per-widget key "arma"+ID and under plain "arma". Both
	 * writes use commit(), which returns only after writing.
	 */
	private void saattasarim_kaydet(String param) {
		SharedPreferences mSharedPrefs1 = context.getSharedPreferences(
				PREFS_KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor mPrefsEditor1 = mSharedPrefs1.edit();
		mPrefsEditor1.putString("arma" + mAppWidgetId, param);
		mPrefsEditor1.commit();

		SharedPreferences mSharedPrefs2 = context.getSharedPreferences(
				PREFS_KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor mPrefsEditor2 = mSharedPrefs2.edit();
		mPrefsEditor2.putString("arma", param);
		mPrefsEditor2.commit();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = false;
		final int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			retval = true;
		} else {
			retval = super.onOptionsItemSelected(item);
		}
		return retval;
	}

	public void onResume() {
		super.onResume();
		try {
			// Any failure while reading the wallpaper is ignored, which leaves the layout's own
			// background.
			getWallpaper(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the static wallpaper as the screen background. When a live wallpaper is set
	 * (getWallpaperInfo is non-null), nothing changes and null is returned.
	 */
	@SuppressLint("NewApi")
	private Drawable getWallpaper(Context add) {

		WallpaperManager wallpaperManager = WallpaperManager.getInstance(add);
		Drawable wallpaperDrawable = null;

		if (wallpaperManager.getWallpaperInfo() != null) {
		} else {
			wallpaperDrawable = wallpaperManager.getDrawable();
			layout_saatsecim.setBackgroundDrawable(wallpaperDrawable);
		}
		return wallpaperDrawable;
	}

	private void cikis() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// --------------------------------------------------
		try {
			// Each destroy call is wrapped so that an exception, including a null ad view, does
			// not stop super.onDestroy() from running.
			adView.destroy();
			adView = null;
		} catch (Exception e) {
		}
		// --------------------------------------------------
		try {
			if (interstitialAd != null) {
				interstitialAd.destroy();
				interstitialAd = null;
			}
		} catch (Exception e) {
		}
		// --------------------------------------------------
		super.onDestroy();
	}

	/**
	 * Order matters here: the launch counter is incremented first, then the banner is built, then
	 * the count is checked for the interstitial.
	 */
	private void reklam() {
		// -----------------------------
		set_girissay();
		// -----------------------------

		reklam = (RelativeLayout) findViewById(R.id.reklam);

		try {
			// --------------banner-----------------------------
			adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID",
					AdSize.BANNER_320_50);
			reklam.addView(adView);
			AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
			// On a load error the banner view is destroyed but stays in its container.
			adView.setAdListener(new AdListener() {

				@Override
				public void onError(Ad ad, AdError error) {
					try {
						adView.destroy();
					} catch (Exception e) {
					}
				}

				@Override
				public void onAdLoaded(Ad ad) {
				}

				@Override
				public void onAdClicked(Ad ad) {

				}

				@Override
				public void onLoggingImpression(Ad ad) {
				}

			});

			adView.loadAd();
		} catch (Exception e) {
		}
		// --------------------------------------------------
		// internet yoksa banner gizle
		if (!haveInternet()) {
			removeBanner();
		}

		// The counter was just incremented, so the interstitial loads on launches 5, 10, 15 and so
		// on. For example, the first launch stores 1, and 1 % 5 is not 0.
		if (get_girissayisi() % 5 == 0) {
			loadInterstitialAd();
		}

	}

	/**
	 * Registers this activity as the listener, so the callbacks below handle the ad: it is shown
	 * as soon as it loads and destroyed on error.
	 */
	private void loadInterstitialAd() {
		try {
			interstitialAd = new InterstitialAd(this,
					"YOUR_INTERSTITIAL_PLACEMENT_ID");

			interstitialAd.setAdListener(this);

			AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
			// Initiate the request to load the ad.
			interstitialAd.loadAd();

		} catch (Exception e) {
		}
	}

	@Override
	public void onError(Ad ad, AdError error) {
		try {
			interstitialAd.destroy();
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the interstitial immediately on load, over this screen.
	 */
	@Override
	public void onAdLoaded(Ad ad) {
		try {
			interstitialAd.show();
		} catch (Exception e) {

		}
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		// Interstitial ad displayed callback
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	/**
	 * Returns true only when an active network exists and is connected or connecting. A missing
	 * service or no active network gives false.
	 */
	protected boolean haveInternet() {
		boolean result;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (cm != null) {
			if (cm.getActiveNetworkInfo() != null) {
				result = cm.getActiveNetworkInfo().isConnectedOrConnecting();
			} else {
				result = false;
			}
		} else {
			result = false;
		}

		return result;
	}

	private void removeBanner() {

		reklam.setVisibility(View.GONE);
	}

	/**
	 * Reads the count after set_girissay has stored it, so the default of 1 applies only if
	 * nothing was ever saved.
	 */
	private long get_girissayisi() {
		long y;
		SharedPreferences sayici_mSharedPreferences = getSharedPreferences(
				prefs_reklam, Context.MODE_PRIVATE);
		y = sayici_mSharedPreferences.getLong("giris_say", 1);
		return y;
	}

	/**
	 * Increments the stored launch count, starting from 0 when absent, so the first launch stores
	 * 1.
	 */
	private void set_girissay() {
		long lngmevcutgirissay;
		SharedPreferences sayici_mSharedPreferences = getSharedPreferences(
				prefs_reklam, Context.MODE_PRIVATE);
		lngmevcutgirissay = sayici_mSharedPreferences.getLong("giris_say", 0);
		lngmevcutgirissay = lngmevcutgirissay + 1;
		// Save values to preferences

		SharedPreferences.Editor sayici_prefsEditor = sayici_mSharedPreferences
				.edit();
		sayici_prefsEditor.putLong("giris_say", lngmevcutgirissay);
		sayici_prefsEditor.commit();
	}
}
