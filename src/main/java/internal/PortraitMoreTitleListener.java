/*
 * Adds no behavior; OpenClickUrlListener handles the tap by calling AdActivity.openClickUrl.
 */
package internal;

import com.meldador.ads.AdActivity;

/** A tap on the portrait "more" title opens the click URL. */
public class PortraitMoreTitleListener extends OpenClickUrlListener {
    public PortraitMoreTitleListener(AdActivity activity) {
        super(activity);
    }
}
