package app.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.svkj.ccyzq.R;
import com.testlife.keeplive.ad.LogExtensionKt;
import com.belranex.answer.middle.manager.SoundType;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one player at a time. Switching to another sound type stops the current player and creates
 * a new one; only BACKGROUND loops.
 */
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
     * Bit 1 of the mask marks soundType as omitted, so it defaults to BACKGROUND.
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

        // For the same type, the existing player is restarted only when it is not playing.
        // Repeating a call while the sound plays does nothing.
        if (this.currentType == soundType) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer2 = this.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.start();
                    }
                }
            }
        } else {
            // For a different type, the old player is stopped if it is still playing, then
            // released.
            MediaPlayer mediaPlayer3 = this.mediaPlayer;
            if (mediaPlayer3 != null) {
                if (mediaPlayer3.isPlaying()) {
                    MediaPlayer mediaPlayer4 = this.mediaPlayer;
                    if (mediaPlayer4 != null) {
                        mediaPlayer4.stop();
                    }
                }
            }
            release();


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
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Every sound plays at volume 0.3 on both channels. Looping is enabled only for
            // BACKGROUND.
            this.mediaPlayer = MediaPlayer.create(this.context, rawId);
            MediaPlayer mediaPlayer5 = this.mediaPlayer;
            Intrinsics.checkNotNull(mediaPlayer5);
            mediaPlayer5.setVolume(0.3f, 0.3f);
            MediaPlayer mediaPlayer6 = this.mediaPlayer;
            Intrinsics.checkNotNull(mediaPlayer6);
            mediaPlayer6.setLooping(soundType == SoundType.BACKGROUND);
            MediaPlayer mediaPlayer7 = this.mediaPlayer;
            Intrinsics.checkNotNull(mediaPlayer7);
            mediaPlayer7.start();
        }


        // currentType is updated after both branches, so the next call with the same type takes
        // the restart path.
        this.currentType = soundType;

    }

    public final void pause() {
        LogExtensionKt.log("pause", "MediaPlayManager::");
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Only background music is resumed. One-shot sounds stay paused.
     */
    public final void resume() {
        LogExtensionKt.log("resume", "MediaPlayManager::");
        if (this.currentType == SoundType.BACKGROUND) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer2 = this.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.start();
                    }
                }
            }
        }
    }

    /**
     * The player is reset before release.
     */
    public final void release() {
        LogExtensionKt.log("release", "MediaPlayManager::");
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
    }
}
