/*
 * Base for the close buttons: a tap calls AdActivity.closeAd, and subclasses only name the view
 * they serve.
 */
package internal;

import android.view.View;

import com.meldador.ads.AdActivity;

/** Closes the ad. */
class CloseAdListener implements View.OnClickListener {
    private final AdActivity activity;

    CloseAdListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdActivity.closeAd(activity);
    }
}
