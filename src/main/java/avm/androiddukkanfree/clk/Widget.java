/*
 * Widget provider that draws each clock widget from the design number saved by Saat and makes a
 * tap open the Secenekler menu for that widget. It redraws on system updates and on the
 * "action_pref_changed" broadcast sent by Saat, and it resets a deleted widget's saved design to
 * 1.
 */
package avm.androiddukkanfree.clk;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import avm.androiddukkanfree.activty.Secenekler;

public class Widget extends AppWidgetProvider {
	private static final String PREFS_KEY1 = "Settings";
	/**
	 * Reads the 1-based design under "arma"+ID, default "1", and picks Config.layoutID[secim - 1],
	 * so "3" selects index 2. The widget ID is appended to the click URI. Intents with different
	 * data are distinct, so each widget gets its own PendingIntent even with request code 0.
	 */
	public static void updateView(Context context, int appWidgetId) {
		SharedPreferences preferences = context.getSharedPreferences(PREFS_KEY1, Context.MODE_PRIVATE);

		int secim = Integer.parseInt(preferences.getString("arma" + appWidgetId, "1"));

		Uri uri = ContentUris.withAppendedId(Config.CONTENT_URI, appWidgetId);

		RemoteViews updateViews = new RemoteViews(context.getPackageName(), Config.layoutID[secim - 1]);

		Intent intent = new Intent(context, Secenekler.class);
		intent.setData(uri);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		updateViews.setOnClickPendingIntent(R.id.AnalogClock, contentIntent);
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
		widgetManager.updateAppWidget(appWidgetId, updateViews);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive dispatches standard widget broadcasts, such as updates to onUpdate.
		super.onReceive(context, intent);
		String act = intent.getAction();
		if (act.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
			delete(context, intent
					.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
							AppWidgetManager.INVALID_APPWIDGET_ID));
		} else if (act.equals("action_pref_changed")) {
			Bundle bundle = intent.getExtras();
			int widgetIds = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			updateView(context, widgetIds);
		}
	}

	/**
	 * Resets the saved design to "1" rather than removing the key. An invalid ID is ignored.
	 */
	public static void delete(Context context, int widgetID) {
		if (widgetID != AppWidgetManager.INVALID_APPWIDGET_ID) {
			PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences preferences = context.getSharedPreferences(PREFS_KEY1, Context.MODE_PRIVATE);
			SharedPreferences.Editor preferencesEditor = preferences.edit();
			preferencesEditor.putString("arma" + widgetID, "1");
			preferencesEditor.commit();
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			updateView(context, appWidgetIds[i]);
		}
	}
}
