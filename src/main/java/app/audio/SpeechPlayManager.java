/*
 * Streams one speech clip from a URL and replays it five seconds after each finish while the
 * resumed flag is true. playUrl stores the URL, frees the previous player, builds a new one and
 * prepares it asynchronously. The prepared listener starts playback only if resumed is still true,
 * and the completion listener posts a delayed playCurrent on a main-thread handler. pause clears
 * resumed and drops pending replays, resume sets it and plays the stored URL again, so the flag
 * shared with the callbacks decides whether sound actually starts.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.testlife.keeplive.ad.LogExtensionKt;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class SpeechPlayManager {
    public final Context context;
    public MediaPlayer mediaPlayer;
    public String currentUrl;
    public boolean resumed;
    public final Handler handler;

    public SpeechPlayManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // A player exists from construction on, so the null check in playCurrent passes before the
        // first playUrl call.
        mediaPlayer = new MediaPlayer();
        Looper mainLooper = Looper.getMainLooper();
        Intrinsics.checkNotNull(mainLooper);
        this.handler = new Handler(mainLooper);
        // An empty currentUrl means nothing has been played yet, and playCurrent returns early on
        // it.
        this.currentUrl = "";
    }

    public final Context getContext() {
        return this.context;
    }

    public final void playUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // An empty url is ignored and keeps the previous currentUrl and player.
        if (url.length() == 0) {
            return;
        }
        this.currentUrl = url;
        // release clears resumed; it is set back to true only after prepareAsync, which still
        // comes before onPrepared runs on the looper, so the clip starts unless pause intervenes.
        release();

        this.mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(1.0f, 1.0f);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer player) {
                LogExtensionKt.log("has prepare", "SpeechPlayManager::");
                if (resumed) {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer player) {
                // Replay the current clip 5 seconds after it finishes, if still resumed
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (resumed) {
                            playCurrent();
                        }
                    }
                }, 5000L);
            }
        });
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            // The IOException is rethrown unchecked; resumed then stays false because release
            // cleared it.
            throw sneakyThrow(e);
        }
        mediaPlayer.prepareAsync();
        this.resumed = true;
    }

    public final void playCurrent() {
        if (currentUrl == null || currentUrl.length() == 0) {
            return;
        }
        // Each replay goes through playUrl, which builds a fresh player and loads the URL again.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            playUrl(this.currentUrl);
        }
    }

    public final void pause() {
        this.resumed = false;
        LogExtensionKt.log("pause", "SpeechPlayManager::");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // Passing null removes every pending callback on this handler, so a replay already
        // scheduled by onCompletion can't fire after pause.
        this.handler.removeCallbacksAndMessages(null);
    }

    public final void resume() {
        LogExtensionKt.log("resume", "SpeechPlayManager::");
        this.resumed = true;
        playCurrent();
    }

    public final void release() {
        this.resumed = false;
        LogExtensionKt.log("release", "SpeechPlayManager::");
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original checked exception escape without a throws clause;
        // the method never returns normally.
        throw (T) thrown;
    }
}
