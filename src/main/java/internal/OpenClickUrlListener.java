/*
 * Base for the more-title listeners: a tap calls AdActivity.openClickUrl, and subclasses add
 * nothing but a name.
 */
package internal;

import android.view.View;

import com.meldador.ads.AdActivity;

/** Opens the ad's click URL. */
class OpenClickUrlListener implements View.OnClickListener {
    private final AdActivity activity;

    OpenClickUrlListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdActivity.openClickUrl(activity);
    }
}
