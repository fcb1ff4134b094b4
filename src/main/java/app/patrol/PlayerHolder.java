package app.patrol;

import android.media.MediaPlayer;

/**
 * The one MediaPlayer used for voice attachments, and whether it was paused while playing (so
 * onResume can continue it).
 */
public final class PlayerHolder {
    public static MediaPlayer player;
    /**
     * Read on resume to decide whether to start the shared player again.
     */
    public static boolean playing;
}
