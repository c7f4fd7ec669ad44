/*
 * Adds no behavior; CloseAdListener handles the tap via AdActivity.closeAd.
 */
package internal;

import com.meldador.ads.AdActivity;

/** A tap on the portrait close button closes the ad. */
public class PortraitCloseListener extends CloseAdListener {
    public PortraitCloseListener(AdActivity activity) {
        super(activity);
    }
}
