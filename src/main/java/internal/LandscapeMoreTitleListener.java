/*
 * Adds no behavior; OpenClickUrlListener handles the tap by calling AdActivity.openClickUrl.
 */
package internal;

import com.meldador.ads.AdActivity;

/** A tap on the landscape "more" title opens the click URL. */
public class LandscapeMoreTitleListener extends OpenClickUrlListener {
    public LandscapeMoreTitleListener(AdActivity activity) {
        super(activity);
    }
}
