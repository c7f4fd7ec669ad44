/*
 * Adds no behavior; CloseAdListener handles the tap by calling AdActivity.closeAd.
 */
package internal;

import com.meldador.ads.AdActivity;

/** A tap on the landscape close button's background closes the ad. */
public class LandscapeButtonClickListener extends CloseAdListener {
    public LandscapeButtonClickListener(AdActivity activity) {
        super(activity);
    }
}
