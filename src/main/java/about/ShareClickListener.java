/*
 * Reuses the store-page address built as in the rate button but, instead of viewing it, sends it
 * as plain text through a chooser, so the user picks the app that shares it.
 */
package about;

import android.content.Intent;
import android.view.View;

import avm.androiddukkanfree.clk.MainActivity;
import avm.androiddukkanfree.clk.R;

/** Shares the app's name and its store link as plain text. */
public class ShareClickListener extends LinkClickListener {
    public ShareClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    String url() {
        return APP_PAGE + activity.getPackageName();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The text is the app name, a space, then the store page; the app name is also the subject
        // and the chooser's title.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + url());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }
}
