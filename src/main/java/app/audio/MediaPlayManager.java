/*
 * Plays the app's sound effects and its looping background track through a single MediaPlayer held
 * in a field. play compares the requested type with currentType: the same type only restarts the
 * held player if it has stopped, while a new type stops and frees the old player and creates one
 * from the raw clip for that type. currentType is shared by play and resume, so it decides both
 * whether play builds a new player and whether resume restarts anything. pause and release act on
 * whatever player is held.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.svkj.ccyzq.R;
import com.testlife.keeplive.ad.LogExtensionKt;
import com.belranex.answer.middle.manager.SoundType;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPlayManager {
    public final Context context;
    public SoundType currentType;
    public MediaPlayer mediaPlayer;

    public MediaPlayManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Kotlin default-argument entry point: bit 1 of i set means the caller left out soundType, so
     * BACKGROUND is used; marker is not read.
     */
    public static void play$default(MediaPlayManager manager, SoundType soundType, int i, Object marker) {
        if ((i & 1) != 0) {
            soundType = SoundType.BACKGROUND;
        }
        manager.play(soundType);
    }

    public final void play(SoundType soundType) {
        Intrinsics.checkNotNullParameter(soundType, "soundType");

        LogExtensionKt.log("start current type: " + this.currentType + ", sound type: " + soundType, "MediaPlayManager::");

        // A repeated type keeps the existing player, so a paused background track continues from
        // where it stopped instead of restarting from a new player.
        if (this.currentType == soundType) {
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        } else {
            // For a different type, the old player is stopped if it is still playing, then
            // released.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
            release();


            // Each branch picks the raw clip for one type; the player built from it loops only
            // when the type is BACKGROUND (see setLooping below).
            int rawId = 0;
            switch (soundType) {
                case BACKGROUND:
                    rawId = R.raw.home_bg;
                    break;
                case RIGHT:
                    rawId = R.raw.right;
                    break;
                case ERROR:
                    rawId = R.raw.error;
                    break;
                case COIN:
                    rawId = R.raw.coin;
                    break;
                // Reached only by an enum constant not listed above, which throws instead of
                // creating a player with rawId 0.
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // MediaPlayer.create returns null when the player can't be built, and the check that
            // follows then throws a NullPointerException.
            this.mediaPlayer = MediaPlayer.create(this.context, rawId);
            Intrinsics.checkNotNull(mediaPlayer);
            mediaPlayer.setVolume(0.3f, 0.3f);
            mediaPlayer.setLooping(soundType == SoundType.BACKGROUND);
            mediaPlayer.start();
        }


        // Set after both branches, so a second play call with the same type takes the restart
        // path.
        this.currentType = soundType;

    }

    public final void pause() {
        LogExtensionKt.log("pause", "MediaPlayManager::");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public final void resume() {
        LogExtensionKt.log("resume", "MediaPlayManager::");
        // Only background music is restarted; a paused effect clip stays paused until play is
        // called for it again.
        if (this.currentType == SoundType.BACKGROUND) {
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        }
    }

    public final void release() {
        LogExtensionKt.log("release", "MediaPlayManager::");
        if (mediaPlayer != null) {
            // The player is reset before it is released.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }
}
