/*
 * Menu shown when a clock widget is tapped, with three actions: change the clock design, set an
 * alarm, or open MainActivity. The widget ID arrives as the numeric last segment of the data URI
 * that Widget attaches; without it the ID stays at the invalid value and the activity closes.
 * Choosing the first item copies the ID into Saat's static field before starting Saat. The alarm
 * item tries a fixed list of clock app components and opens the first one the system can resolve.
 */
package avm.androiddukkanfree.clk;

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
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Secenekler extends ListActivity
{
    /**
     * Stays 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID, unless the intent carries a
     * URI.
     */
    private int mAppWidgetId = 0;
 
    /**
     * Binds the "icon" entries, which hold drawable resource IDs, to ImageViews. Returning false
     * for other views keeps SimpleAdapter's default text binding.
     */
    SimpleAdapter.ViewBinder viewBinder = new SimpleAdapter.ViewBinder() {
        @Override
        public boolean setViewValue(View view, Object data,String textRepresentation) 
        {
            if( view instanceof ImageView )
            {
            	Drawable d = getResources().getDrawable((Integer)data);
                ((ImageView)view).setImageDrawable(d);
                return true;
            }
            else
            {
                return false;
            } 
        }
    };
     
    @Override
    protected void onCreate(Bundle savedIntanceState)
    {
        super.onCreate(savedIntanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);        
        setContentView(R.layout.ayarlar_secim);

        mAppWidgetId = 0; 
        Intent intent = getIntent();
        if (intent != null) 
        {
            Uri uri = intent.getData();
            if (uri != null) 
            {
                // parseId reads the last path segment as a number, so a URI ending in /42 gives
                // widget 42.
                long temp = ContentUris.parseId(uri);
                mAppWidgetId = (int)temp;
            }
        }
        // Without a URI the ID is still 0, the invalid value, so the menu closes.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) 
        {
            finish();
        }
        else
        {
        	// Item order fixes the positions handled in onListItemClick: 0 is the design, 1 the
        	// alarm, 2 the about screen.
        	List<HashMap<String,Object>> menu_items = new ArrayList<HashMap<String,Object>>();
        	HashMap<String,Object> item;
        	
        	item = new HashMap<String,Object>();
            item.put("icon", R.drawable.saat);
            item.put("name", getResources().getString(R.string.saat_degistir));
            menu_items.add(item);
            
            item = new HashMap<String,Object>();
            item.put("icon", R.drawable.alarmekle);
            item.put("name", getResources().getString(R.string.alarm_kur));
            menu_items.add(item);
            
            item = new HashMap<String,Object>();
            item.put("icon", R.drawable.bilgi);
            item.put("name",getResources().getString(R.string.hakkinda));
            menu_items.add(item);
 
            String[] from = { "icon", "name" };
            int[] to = { R.id.action_icon,R.id.action_name };
 
            // Maps "icon" to action_icon and "name" to action_name in each row.
            SimpleAdapter adapter = new SimpleAdapter(this,menu_items, R.layout.ayarlar_secim_item, from, to);
            adapter.setViewBinder(viewBinder);
            setListAdapter(adapter);
        }
    }
 
    @Override
    protected void onListItemClick(ListView l, View view, int position, long id)
    {
        Intent intent;
         
        if (position == 0) 
        {
        	// Must be set before startActivity, because Saat reads this static value for its
        	// preference key and its broadcast.
        	Saat.mAppWidgetId=mAppWidgetId;
            intent = new Intent(this, Saat.class);
            startActivity(intent);
            finish();
        }
        else if (position == 1) 
        {
        	// The menu finishes whether or not a clock app was found.
        	AlarmOlustur();
            finish();
        }
        else if (position == 2) 
        {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    
    /**
     * Walks the table in order, reusing one Intent and changing only its component. The first
     * entry that resolves is started and the loop stops. blnAlarm ends true only when the last
     * entry tried failed; because of the break, that means no entry resolved, and then a toast is
     * shown.
     */
    private void AlarmOlustur()
    {
    	boolean blnAlarm = false;
    	
    	Intent intent = new Intent();
        String[][] clockImpls = null;
         
        // Each row holds a label, a package name and an activity class name, and only the last two
        // are used.
        clockImpls = new String[][] {
                {"HTC" , "com.htc.android.worldclock","com.htc.android.worldclock.WorldClockTabControl"},   // HTC
                {"Standard", "com.android.deskclock","com.android.deskclock.AlarmClock"},                 // Standard
                {"Froyo", "com.google.android.deskclock","com.android.deskclock.DeskClock"},               // Froyo
                {"Motorola", "com.motorola.blur.alarmclock","com.motorola.blur.alarmclock.AlarmClock"},   // Motorola
                {"Sony Ericsson","com.sonyericsson.alarm","com.sonyericsson.alarm.Alarm"},        // Sony
                {"Samsung","com.sec.android.app.clockpackage","com.sec.android.app.clockpackage.ClockPackage"},  //Samsung
                {"Diger","com.android.alarmclock","com.android.alarmclock.AlarmClock"},  
                {"Standard-1", "com.android.deskclock","com.android.deskclock.DeskClock"},   
                {"Standard-2", "com.google.android.deskclock","com.android.deskclock.DeskClock"},   
                {"Standard-3", "com.google.android.deskclock","com.google.android.deskclock.DeskClock"},
                {"SEC-1", "com.sec.android.app.clockpackage",".alarm.AlarmDetail"},
                {"SEC-2", "com.sec.android.app.clockpackage","com.sec.android.app.clockpackage.alarm.AlarmDetail"},
                {"LGE","com.lge.clock","com.lge.clock.AlarmClockActivity"},
				{"MCS","net.maicas.android.alarmsolo","net.maicas.android.alarmsolo.AlarmClock"},
				{"XTF","com.alarmclock.xtreme.free","com.alarmclock.xtreme.free.AlarmClock"}
                
        };
 
        for (int i = 0; i <clockImpls.length; i++)
        {
            String packageName = clockImpls[i][1];
            String className = clockImpls[i][2];
            intent.setClassName(packageName, className);
             
            if (isIntentAvailable(intent)) 
            {
                blnAlarm =false;
                startActivity(intent);
                break;
            }
            else
            {
            	blnAlarm =true;
            }
        }
        
        if (blnAlarm)
        {    
	    	Context context = getApplicationContext();
	        CharSequence text = getResources().getString(R.string.saatmesaj);
	        int duration = Toast.LENGTH_SHORT;
	        Toast toast = Toast.makeText(context, text, duration);
	        toast.show();
        }
    }
     
    /**
     * Asks the package manager for activities matching the intent with MATCH_DEFAULT_ONLY. Any
     * match counts as available.
     */
    public boolean isIntentAvailable(Intent intent) 
    {
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list =packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
    
}
