/*
 * Sets the default locale on the context's current configuration and writes it back into the same
 * Resources, so later lookups through them use that locale.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Applies the app's locale, the device's default, to a context's resources. */
public class LocaleHelper {
    public static void onAttach(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(Locale.getDefault());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
