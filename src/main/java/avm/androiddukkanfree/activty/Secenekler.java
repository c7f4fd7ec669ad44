/*
 * Shows a three-item action menu for one home-screen widget whose id is taken from the launching
 * intent's data URI; with no usable id the screen finishes at once. Rows are maps of an icon
 * resource and a text, bound through SimpleAdapter, with iconBinder loading the icons. A tap
 * either hands the id to Saat through its static field and opens it, launches the first installed
 * clock app found in a fixed table for setting alarms, or opens MainActivity, and each choice
 * finishes this screen.
 */
package avm.androiddukkanfree.activty;

import android.app.ListActivity;
import android.appwidget.AppWidgetManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import avm.androiddukkanfree.clk.MainActivity;
import avm.androiddukkanfree.clk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Secenekler extends ListActivity {

    /**
     * Stays INVALID_APPWIDGET_ID unless the intent carries a data URI, in which case onCreate
     * finishes immediately.
     */
    public int selectedId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.ayarlar_secim);

        //getting data from intent
        Intent intent = getIntent();
        if(intent != null) {
            Uri data = intent.getData();
            if(data != null) {
                // parseId reads the URI's last path segment as a number, e.g. a path ending in /42
                // gives 42; the long result is cast to int.
                selectedId = (int)ContentUris.parseId(data);
            }
        }

        if(selectedId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();

        } else {

            // List order fixes the click positions: 0 opens Saat, 1 searches for an alarm app, 2
            // opens MainActivity.
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            Map<String, Object> action;

            action = new HashMap<String, Object>();
            action.put("icon", R.drawable.saat);
            action.put("name",  getResources().getString(R.string.saat_degistir));
            list.add(action);

            action = new HashMap<String, Object>();
            action.put("icon", R.drawable.alarmekle);
            action.put("name", getResources().getString(R.string.alarm_kur));
            list.add(action);

            action = new HashMap<String, Object>();
            action.put("icon", R.drawable.bilgi);
            action.put("name", getResources().getString(R.string.menu_hakkinda));
            list.add(action);



            // Each row maps "icon" to action_icon and "name" to action_name in the row layout.
            SimpleAdapter simpleAdapter = new SimpleAdapter(
                    this, list, R.layout.ayarlar_secim_item,
                    new String[] {"icon", "name" },
                    new int[] { R.id.action_icon, R.id.action_name });

            // Needed because the icon value is an Integer resource id, which the binder loads as a
            // drawable.
            simpleAdapter.setViewBinder(iconBinder);

            setListAdapter(simpleAdapter);
        }

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        // Saat reads the static appWidgetId for its preference key and broadcast, so it is set
        // before the activity starts.
        if(position == 0)
        {
            //setting selectedId for appwidget, to use in Saat activity
            Saat.appWidgetId = selectedId;
            //calling Saat activity, and finish this activity
            startActivity(new Intent(this, Saat.class));
            finish();
        }
        else if(position == 1)
        {
            Intent intent = new Intent();

            // Each row holds a label, a package and an activity class; only the package and class
            // columns are read, and rows are tried in table order.
            final String[][] clocksApps = {
                    {"HTC", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
                    {"Standard", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
                    {"Froyo", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
                    {"Motorola", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"},
                    {"Sony Ericsson", "com.sonyericsson.alarm", "com.sonyericsson.alarm.Alarm"},
                    {"Samsung", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"},
                    {"Diger", "com.android.alarmclock", "com.android.alarmclock.AlarmClock"},
                    {"Standard-1", "com.android.deskclock", "com.android.deskclock.DeskClock"},
                    {"Standard-2", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
                    {"Standard-3", "com.google.android.deskclock", "com.google.android.deskclock.DeskClock"},
                    {"SEC-1", "com.sec.android.app.clockpackage", ".alarm.AlarmDetail"},
                    {"SEC-2", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarm.AlarmDetail"},
                    {"LGE", "com.lge.clock", "com.lge.clock.AlarmClockActivity"},
                    {"MCS", "net.maicas.android.alarmsolo", "net.maicas.android.alarmsolo.AlarmClock"},
                    {"XTF", "com.alarmclock.xtreme.free", "com.alarmclock.xtreme.free.AlarmClock"}
            };

            boolean noAppFound = true;
            // traverse String and try to launch the App(with specific Class Name)

            for (int i  = 0; i< clocksApps.length; i++) {

                // The same intent is reused, each pass overwriting its explicit component with the
                // next row.
                intent.setClassName(clocksApps[i][1], clocksApps[i][2]);
                PackageManager packageManager = getPackageManager();
                // A non-empty result from queryIntentActivities means that component is installed
                // and can be started, so the first match is launched and the loop stops.
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                boolean isIntentSafe = list.size() > 0;
                if(isIntentSafe) {
                    noAppFound = false;
                    startActivity(intent);
                    break;
                }
            }

            // Falls back to the platform's show-alarms action; if no app handles it, startActivity
            // throws and a toast appears instead.
            if(noAppFound) {

                Context context = getApplicationContext();

                try {
                    startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS));
                } catch (Exception e) {
                    Toast.makeText(context, getResources().getString(R.string.saatmesaj), Toast.LENGTH_SHORT).show();
                }
            }

            //finishing this activity
            finish();

        }
        else if(position == 2)
        {
            startActivity(new Intent(this, MainActivity.class));

            finish();

        }

    }

    /**
     * SimpleAdapter calls this for each view in a row. Returning true for the ImageView stops the
     * adapter from binding it itself, even when loading the drawable failed, while returning false
     * for the text view lets SimpleAdapter set the text.
     */
    public SimpleAdapter.ViewBinder iconBinder = new SimpleAdapter.ViewBinder() {

        @Override
        public boolean setViewValue(View view, Object data, String value)
        {
            boolean bound = false;
            if (view instanceof ImageView)
            {
                try {
                    Drawable drawable = getResources().getDrawable(((Integer)data).intValue());
                    ((ImageView) view).setImageDrawable(drawable);
                } catch (Exception e) {

                }

                bound = true;
            }
            return bound;
        }

    };
}
