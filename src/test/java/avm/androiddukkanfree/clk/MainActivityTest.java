package avm.androiddukkanfree.clk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherOpensMainScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("avm.androiddukkanfree.clk", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        StringBuilder screen = new StringBuilder("Title: " + toolbar.getTitle() + "\nDrawer:");
        for (int i = 0; i < menu.size(); i++) {
            screen.append("\n  ").append(menu.getItem(i).getTitle());
        }
        System.out.println(screen);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }
}
