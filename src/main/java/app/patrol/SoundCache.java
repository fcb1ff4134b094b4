package app.patrol;

import android.media.SoundPool;

import com.cn.briretix.bean.AttachmentDetailBean;
import com.cn.briretix.utils.OtherUtils;

import java.util.ArrayList;

/**
 * Shared state of the patrol screens: the card-read sound pool (loaded by StartPatrolActivity) and
 * the cached station names of the notice list.
 */
public final class SoundCache {
    public static SoundPool soundPool;
    /**
     * Sound ids in soundPool; -1 while not loaded.
     */
    public static int successSoundId = -1;
    /**
     * This is the alert (repeat card) sound that playAlertSound uses.
     */
    public static int playSoundId = -1;

    public static final ArrayList<String> textCache = new ArrayList<>();

    /**
     * Plays the alert (repeat card) sound when it is loaded.
     */
    public static void playAlertSound() {
        // Does nothing while the pool is unset or the alert sound is not loaded.
        if (soundPool != null && playSoundId != -1) {
            // Plays at full volume on both channels, with priority 0, no loop and normal rate.
            soundPool.play(playSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
        }
    }

    public static boolean isTextAttachment(AttachmentDetailBean attachment) {
        return OtherUtils.isText(attachment);
    }
}
