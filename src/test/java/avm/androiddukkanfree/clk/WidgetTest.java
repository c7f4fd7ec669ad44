/*
 * Checks how Widget and its WidgetBig and WidgetSmall variants draw and react, using
 * ShadowAppWidgetManager to create widget instances and inflate their views. Each widget's design
 * is the string stored under "arma" plus its id in the "Settings" preferences. Dials are compared
 * by ConstantState, because drawables loaded separately from one resource are distinct objects
 * that share it.
 */
package avm.androiddukkanfree.clk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import avm.androiddukkanfree.activty.Secenekler;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
    private final SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);

    private Drawable.ConstantState dialOf(int widgetId) {
        View clock = widgets.getViewFor(widgetId);
        return ((Drawable) ReflectionHelpers.getField(clock, "mDial")).getConstantState();
    }

    private Drawable.ConstantState dial(int resId) {
        return context.getDrawable(resId).getConstantState();
    }

    @Test
    public void drawsTheDesignStoredForEachWidget() {
        int first = widgets.createWidget(Widget.class, R.layout.saat1);
        // Storing "5" for the first widget must select R.drawable.dial5 once updateView redraws
        // it.
        settings.edit().putString("arma" + first, "5").commit();
        // The second widget has no stored design and must still show dial1.
        int second = widgets.createWidget(WidgetBig.class, R.layout.saat1);
        Widget.updateView(context, first);
        assertEquals(dial(R.drawable.dial5), dialOf(first));
        assertEquals(dial(R.drawable.dial1), dialOf(second));
    }

    @Test
    public void redrawsOnPrefChangedAndResetsOnDelete() {
        int id = widgets.createWidget(Widget.class, R.layout.saat1);
        settings.edit().putString("arma" + id, "60").commit();
        // action_pref_changed with the widget id is the broadcast the picker sends; it must redraw
        // that widget from the stored "60".
        new Widget().onReceive(context, new Intent("action_pref_changed").putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertEquals(dial(R.drawable.dial60), dialOf(id));

        // A deletion without EXTRA_APPWIDGET_ID must leave the preferences alone; with the id, the
        // design must be reset to "1" rather than removed.
        new Widget().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED));
        assertEquals("an invalid id is ignored", "60", settings.getString("arma" + id, null));
        new Widget().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertEquals("1", settings.getString("arma" + id, null));
    }

    @Test
    public void tapOpensTheOptionsWithTheWidgetId() {
        int id = widgets.createWidget(WidgetSmall.class, R.layout.saat1);
        // Clicking the inflated root view fires its click intent, which must open Secenekler with
        // the widget id as the data URI's last path segment.
        widgets.getViewFor(id).performClick();
        Intent options = shadowOf(context).getNextStartedActivity();
        assertEquals(Secenekler.class.getName(), options.getComponent().getClassName());
        assertEquals(String.valueOf(id), options.getData().getLastPathSegment());
    }
}
