/*
 * Dismisses the main screen's about dialog when its close control is tapped; the activity's
 * aboutDialog must be set before any tap.
 */
package about;

import android.view.View;

import avm.androiddukkanfree.clk.MainActivity;

/** Closes the about dialog. */
public class CloseClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public CloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.aboutDialog.dismiss();
    }
}
