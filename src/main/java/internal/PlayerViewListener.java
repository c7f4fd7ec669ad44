/*
 * Overrides nothing, so every call passes unchanged to the player given to the constructor.
 */
package internal;

import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.Player;

import com.meldador.ads.AdActivity;

/** The player that the ad's PlayerView gets: it forwards to the ad's player. */
public class PlayerViewListener extends ForwardingPlayer {
    public PlayerViewListener(AdActivity activity, Player player) {
        super(player);
    }
}
