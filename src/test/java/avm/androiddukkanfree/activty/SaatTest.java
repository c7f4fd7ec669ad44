/*
 * Runs the design picker screen under Robolectric, checking its sixty pages, the default and
 * restored page, that previous and next stop at both ends, that a banner appears after a delay,
 * and that choosing saves the design, tells the widget and closes the screen.
 */
package avm.androiddukkanfree.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import admob.AdMobBannerLoader;
import avm.androiddukkanfree.clk.R;
import avm.androiddukkanfree.clk.Widget;

@RunWith(RobolectricTestRunner.class)
public class SaatTest {
    private final SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE);

    @Before
    public void runTasksInline() {
        // Makes AsyncTask work run at once on the calling thread, so the screen's background tasks
        // finish inside each test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The widget id the screen saves under and sends; the second test expects key arma5 and
        // extra 5.
        Saat.appWidgetId = 5;
    }

    private static Saat open() {
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(Saat.class).setup().get();
    }

    @Test
    public void showsSixtyPagesAndClampsPrevAndNext() {
        Saat saat = open();
        ViewPager pager = saat.findViewById(R.id.pager);
        assertEquals(60, pager.getAdapter().getCount());
        assertEquals("nothing saved opens the third design", 2, pager.getCurrentItem());
        // From page 2, three taps back reach 0, the third showing the pager stays at 0.
        for (int i = 0; i < 3; i++) {
            saat.findViewById(R.id.button_geri).performClick();
        }
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(58);
        saat.findViewById(R.id.button_ileri).performClick();
        saat.findViewById(R.id.button_ileri).performClick();
        assertEquals(59, pager.getCurrentItem());

        // Advances the main looper clock three seconds so delayed banner loading runs; the first
        // child of the ads layout must then be the last AdMob view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        LinearLayout ads = saat.findViewById(R.id.ads);
        assertTrue(ads.getChildAt(0) == AdMobBannerLoader.adView);
    }

    @Test
    public void selectSavesBothKeysTellsWidgetAndCloses() {
        settings.edit().putString("arma5", "42").commit();
        Saat saat = open();
        // Saved values are 1-based, so "42" opens page 41; one next gives page 42, saved as "43".
        assertEquals("the saved design is restored", 41, ((ViewPager) saat.findViewById(R.id.pager)).getCurrentItem());
        saat.findViewById(R.id.button_ileri).performClick();
        saat.findViewById(R.id.button_secim).performClick();

        assertEquals("43", settings.getString("arma5", null));
        assertEquals("43", settings.getString("arma", null));
        Intent told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("action_pref_changed", told.getAction());
        assertEquals(Widget.class.getName(), told.getComponent().getClassName());
        assertEquals(5, told.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(saat.isFinishing());
    }
}
