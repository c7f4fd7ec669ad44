/*
 * Base for the about dialog's link buttons: each subclass returns an address from url(), and a tap
 * opens it with a VIEW intent, so the system picks a browser or app to show it.
 */
package about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import avm.androiddukkanfree.clk.MainActivity;

/** Opens a web page from the about dialog. */
abstract class LinkClickListener implements View.OnClickListener {
    static final String APP_PAGE = "https://play.google.com/store/apps/details?id=";

    protected final MainActivity activity;

    LinkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    abstract String url();

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url())));
    }
}
