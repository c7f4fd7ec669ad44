/*
 * Adds no behavior; OpenClickUrlListener handles the tap by calling AdActivity.openClickUrl.
 */
package internal;

import com.meldador.ads.AdActivity;

/** A tap on the "more" title under the video opens the click URL. */
public class MoreTitleClickListener extends OpenClickUrlListener {
    public MoreTitleClickListener(AdActivity activity) {
        super(activity);
    }
}
