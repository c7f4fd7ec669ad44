/*
 * Supplies the Facebook link, read from the string resource url_facebook, to the shared
 * link-opening tap handling in LinkClickListener.
 */
package about;

import avm.androiddukkanfree.clk.MainActivity;
import avm.androiddukkanfree.clk.R;

/** Opens the developer's Facebook page. */
public class FacebookClickListener extends LinkClickListener {
    public FacebookClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    String url() {
        return activity.getString(R.string.url_facebook);
    }
}
