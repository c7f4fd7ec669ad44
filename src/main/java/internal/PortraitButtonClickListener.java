/*
 * Adds no behavior; CloseAdListener handles the tap by calling AdActivity.closeAd.
 */
package internal;

import com.meldador.ads.AdActivity;

/** A tap on the portrait close button's background closes the ad. */
public class PortraitButtonClickListener extends CloseAdListener {
    public PortraitButtonClickListener(AdActivity activity) {
        super(activity);
    }
}
