/*
 * Supplies the Instagram link, read from the string resource url_instagram, to the shared
 * link-opening tap handling in LinkClickListener.
 */
package about;

import avm.androiddukkanfree.clk.MainActivity;
import avm.androiddukkanfree.clk.R;

/** Opens the developer's Instagram page. */
public class InstagramClickListener extends LinkClickListener {
    public InstagramClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    String url() {
        return activity.getString(R.string.url_instagram);
    }
}
