/*
 * Prepares the process before any activity runs: multidex when the base context attaches, then the
 * Audience Network SDK and, below Lollipop, vector drawables loaded from resources.
 */
package avm.androiddukkanfree.activty;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.ads.AudienceNetworkAds;

import androidx.multidex.MultiDex;

public class AdsApplication extends Application
{
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs here, ahead of onCreate, so classes kept in secondary dex files can be loaded
        // later.
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        if (Build.VERSION.SDK_INT <
                Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

}
