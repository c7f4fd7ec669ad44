/*
 * Only STATE_ENDED acts; idle, buffering and ready changes are ignored.
 */
package com.meldador.ads;

import android.view.View;

import com.google.android.exoplayer2.Player;

/** When the video ad ends, shows the "more" panel and reports the view to the ad server. */
public class PlayerStateListener implements Player.Listener {
    private final AdActivity activity;

    public PlayerStateListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            activity.layoutMore.setVisibility(View.VISIBLE);
            // VideoAdStatsCallback is an inner class of AdActivity, hence the qualified new, and
            // execute starts it.
            activity.new VideoAdStatsCallback().execute();
        }
    }
}
