/*
 * Each tap flips the activity's shared muted flag, then sets both volume and icon from the new
 * value, so the two stay in step.
 */
package internal;

import android.view.View;
import android.widget.ImageView;

import avm.androiddukkanfree.clk.R;

import com.meldador.ads.AdActivity;

/** Toggles the video's sound: the player's volume and the button's icon follow AdActivity.muted. */
public class MuteClickListener implements View.OnClickListener {
    private final AdActivity activity;
    private final ImageView button;

    public MuteClickListener(AdActivity activity, ImageView button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Starting unmuted, one tap gives muted true, volume 0 and the sound_off icon; a second
        // tap restores volume 1 and sound_on.
        activity.muted = !activity.muted;
        activity.player.setVolume(activity.muted ? 0f : 1f);
        button.setImageResource(activity.muted ? R.drawable.sound_off : R.drawable.sound_on);
    }
}
