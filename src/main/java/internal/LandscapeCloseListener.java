/*
 * Adds no behavior; CloseAdListener handles the tap via AdActivity.closeAd.
 */
package internal;

import com.meldador.ads.AdActivity;

/** A tap on the landscape close button closes the ad. */
public class LandscapeCloseListener extends CloseAdListener {
    public LandscapeCloseListener(AdActivity activity) {
        super(activity);
    }
}
