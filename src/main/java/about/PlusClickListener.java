/*
 * Supplies the Google+ link, read from the string resource url_plus, to the link-opening tap
 * handling of LinkClickListener.
 */
package about;

import avm.androiddukkanfree.clk.MainActivity;
import avm.androiddukkanfree.clk.R;

/** Opens the developer's Google+ page. */
public class PlusClickListener extends LinkClickListener {
    public PlusClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    String url() {
        return activity.getString(R.string.url_plus);
    }
}
