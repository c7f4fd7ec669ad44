/*
 * Builds the store page from APP_PAGE followed by this app's package name; for package a.b the id
 * part is a.b.
 */
package about;

import avm.androiddukkanfree.clk.MainActivity;

/** Opens the app's store page. */
public class RateClickListener extends LinkClickListener {
    public RateClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    String url() {
        return APP_PAGE + activity.getPackageName();
    }
}
