/*
 * Builds a player, gives it the activity's adUrl as its only media item and prepares it, which
 * starts loading; the caller owns the player and must release it.
 */
package internal;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.meldador.ads.AdActivity;

/** Makes the video ad's player, with the ad's URL as its media item, prepared. */
public class PlayerFactory {
    private final AdActivity activity;

    public PlayerFactory(AdActivity activity) {
        this.activity = activity;
    }

    public SimpleExoPlayer get_simpleExoPlayer() {
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(activity).build();
        player.setMediaItem(MediaItem.fromUri(activity.adUrl));
        player.prepare();
        return player;
    }
}
