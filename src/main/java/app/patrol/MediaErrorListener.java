package app.patrol;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Logs a playback error and resets the player, so the next tap can set a new data source.
 */
public final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("mediaManager", "MediaPlayer error what=" + what + ", extra=" + extra);
        // reset returns the player to idle, and returning true marks the error handled, so the
        // completion listener is not called.
        mp.reset();
        return true;
    }
}
