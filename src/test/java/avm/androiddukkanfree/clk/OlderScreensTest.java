/*
 * Covers the clk package's Saat design picker and Secenekler options screen, both started with
 * plain Intents. The widget id reaches Saat through its static mAppWidgetId, which is set before
 * every test, and the picker's choice is read back from the same "Settings" preferences the app
 * writes. AsyncTasks run inline, so any work they start is done by the time setup() returns.
 */
package avm.androiddukkanfree.clk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The older picker (clk.Saat) and options (clk.Secenekler), started with Intents. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);

    @Before
    public void runTasksInline() {
        // Running each AsyncTask on the calling thread means no background executor has to be
        // drained before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Saat.mAppWidgetId = 9;
    }

    private Saat openSaat() {
        return Robolectric.buildActivity(Saat.class, new Intent(context, Saat.class)).setup().get();
    }

    @Test
    public void pickerShowsThirtyFourPagesClampsAndSelects() {
        // A saved "33" for widget 9 must restore page 32, so stored values are the zero-based page
        // plus one. The selection below confirms this: page 0, then one step forward to page 1,
        // saves "2".
        settings.edit().putString("arma9", "33").commit();
        Saat saat = openSaat();
        ViewPager pager = saat.findViewById(R.id.pager);
        assertEquals(34, pager.getAdapter().getCount());
        assertEquals("the saved design is restored", 32, pager.getCurrentItem());
        // From page 32, two forward clicks stop at 33, the last of 34 pages; a back click on page
        // 0 stays at 0.
        saat.findViewById(R.id.button_ileri).performClick();
        saat.findViewById(R.id.button_ileri).performClick();
        assertEquals(33, pager.getCurrentItem());
        pager.setCurrentItem(0);
        saat.findViewById(R.id.button_geri).performClick();
        assertEquals(0, pager.getCurrentItem());

        saat.findViewById(R.id.button_ileri).performClick();
        saat.findViewById(R.id.button_secim).performClick();
        // The choice is stored both under the per-widget key arma9 and under the plain key arma.
        assertEquals("2", settings.getString("arma9", null));
        assertEquals("2", settings.getString("arma", null));
        // Widget is expected to be told through an explicit broadcast that carries the widget id.
        // Index 0 is enough because nothing else broadcasts in this test.
        Intent told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("action_pref_changed", told.getAction());
        assertEquals(Widget.class.getName(), told.getComponent().getClassName());
        assertEquals(9, told.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(saat.isFinishing());
    }

    @Test
    public void pickerAdsBannerHidesOfflineAndInterstitialEveryFifthLaunch() {
        // Launches one to four must show a banner and no interstitial. The fifth is started
        // offline: its banner hides, but the launch count still brings an interstitial.
        for (int launch = 1; launch <= 4; launch++) {
            Saat saat = openSaat();
            assertEquals(View.VISIBLE, saat.findViewById(R.id.reklam).getVisibility());
            assertNull(ReflectionHelpers.getField(saat, "interstitialAd"));
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Saat fifth = openSaat();
        assertEquals(View.GONE, fifth.findViewById(R.id.reklam).getVisibility());
        assertNotNull(ReflectionHelpers.getField(fifth, "interstitialAd"));
    }

    private Secenekler openOptions(Intent intent) {
        return Robolectric.buildActivity(Secenekler.class, intent).setup().get();
    }

    @Test
    public void optionsListThreeEntriesAndTheThirdOpensTheMainScreen() {
        // An Intent with no data carries no widget id, so the screen is expected to finish at
        // once.
        assertTrue(openOptions(new Intent()).isFinishing());

        Secenekler options = openOptions(new Intent().setData(Config.CONTENT_URI.buildUpon().appendPath("9").build()));
        ListView list = options.getListView();
        shadowOf(list).populateItems();
        assertEquals(3, list.getCount());
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(MainActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        assertTrue(options.isFinishing());
    }
}
