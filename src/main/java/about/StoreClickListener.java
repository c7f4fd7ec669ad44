/*
 * Opens a fixed developer page written in the code, unlike the other links, which come from
 * resources or the package name.
 */
package about;

import avm.androiddukkanfree.clk.MainActivity;

/** Opens the developer's store page. */
public class StoreClickListener extends LinkClickListener {
    public StoreClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    String url() {
        return "https://play.google.com/store/apps/developer?id=Sample+Studio";
    }
}
