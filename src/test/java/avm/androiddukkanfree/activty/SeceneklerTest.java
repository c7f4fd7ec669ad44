/*
 * Drives the Secenekler options list under Robolectric: each test builds the activity from an
 * Intent whose data URI carries a widget id, may populate and click a row, and then checks which
 * activity was started and whether Secenekler finished. The helpers chain together: openFor builds
 * the URI, open sets up the activity through its whole start-up, and click performs the row click
 * and returns the next started Intent.
 */
package avm.androiddukkanfree.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.AlarmClock;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import avm.androiddukkanfree.clk.Config;
import avm.androiddukkanfree.clk.MainActivity;
import avm.androiddukkanfree.clk.R;

@RunWith(RobolectricTestRunner.class)
public class SeceneklerTest {
    private static Secenekler open(Intent intent) {
        return Robolectric.buildActivity(Secenekler.class, intent).setup().get();
    }

    /**
     * The id travels as the last path segment under Config.CONTENT_URI, so widget 7 gives
     * CONTENT_URI/7; finishesWithoutAValidWidgetId expects an id of 0 to be rejected in the same
     * way as a missing URI.
     */
    private static Secenekler openFor(int widgetId) {
        return open(new Intent().setData(Config.CONTENT_URI.buildUpon().appendPath(String.valueOf(widgetId)).build()));
    }

    private static Intent click(Secenekler activity, int position) {
        ListView list = activity.getListView();
        // No layout pass runs here, so the list's rows must be populated before getChildAt can
        // return a view. Every option is expected to finish the activity, and that is asserted
        // before the started Intent is read.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheThreeOptions() {
        ListView list = openFor(7).getListView();
        shadowOf(list).populateItems();
        assertEquals(3, list.getCount());
        TextView name = list.getChildAt(2).findViewById(R.id.action_name);
        assertEquals(list.getContext().getString(R.string.menu_hakkinda), name.getText().toString());
    }

    @Test
    public void finishesWithoutAValidWidgetId() {
        assertTrue(open(new Intent()).isFinishing());
        assertTrue(openFor(0).isFinishing());
    }

    @Test
    public void designOptionOpensThePickerForTheWidget() {
        Intent picker = click(openFor(7), 0);
        assertEquals(Saat.class.getName(), picker.getComponent().getClassName());
        // The picker is expected to find the chosen widget in the static Saat.appWidgetId, so the
        // click must have stored 7 there.
        assertEquals(7, Saat.appWidgetId);
    }

    @Test
    public void alarmOptionOpensTheFirstClockAppFoundOrTheAlarmList() {
        // With no clock activity answering ACTION_MAIN, the alarm row falls back to
        // ACTION_SHOW_ALARMS. Once a DeskClock component with an ACTION_MAIN filter is added to
        // the shadow package manager, the same row must start that component directly.
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, click(openFor(7), 1).getAction());

        Secenekler activity = openFor(7);
        ComponentName deskClock = new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(deskClock);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(deskClock, new IntentFilter(Intent.ACTION_MAIN));
        assertEquals(deskClock, click(activity, 1).getComponent());
    }

    @Test
    public void aboutOptionOpensTheMainScreen() {
        assertEquals(MainActivity.class.getName(), click(openFor(7), 2).getComponent().getClassName());
    }
}
