/*
 * Drives one ExoPlayer that is built on the first play and reused across views. play attaches it
 * to the given view, loads a single media item and starts playback. pause keeps the current
 * position and stops, and release frees the player and forgets that position. playbackPosition is
 * the state shared between these calls, so a play after pause resumes where it stopped.
 */
package app.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

/**
 * One ExoPlayer shown in a StyledPlayerView: the splash video (a raw resource) and the muted
 * inline videos of the lists (a URL). play and prepare are the same call.
 */
public final class SplashPlayerController {
    public ExoPlayer player;
    /**
     * Added only when a new player is built, so it must be set before the first play; setting it
     * later does not reach a player that already exists.
     */
    public Player.Listener listener;
    public long playbackPosition;

    /**
     * Plays url, or the raw resource rawResId when url is null, in view; loop repeats it, mute
     * plays it without sound, and a nonzero scalingMode is the video scaling mode.
     */
    public void play(Context context, StyledPlayerView view, String url, int rawResId, boolean loop, boolean mute, int scalingMode) {
        if (player == null) {
            player = new ExoPlayer.Builder(context.getApplicationContext()).build();
            if (listener != null) {
                player.addListener(listener);
            }
        }
        view.setPlayer(player);
        Uri uri = url != null ? Uri.parse(url) : RawResourceDataSource.buildRawResourceUri(rawResId);
        player.setMediaItem(MediaItem.fromUri(uri));
        player.setRepeatMode(loop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.setVolume(mute ? 0f : 1f);
        if (scalingMode != 0) {
            player.setVideoScalingMode(scalingMode);
        }
        player.prepare();
        // The seek comes after prepare so a play following pause resumes at the saved position;
        // zero, as after release, starts from the beginning.
        if (playbackPosition > 0) {
            player.seekTo(playbackPosition);
        }
        player.setPlayWhenReady(true);
    }

    public void prepare(Context context, StyledPlayerView view, String url, int rawResId, boolean loop, boolean mute, int scalingMode) {
        play(context, view, url, rawResId, loop, mute, scalingMode);
    }

    public void pause() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }
    }

    public void release() {
        if (player != null) {
            playbackPosition = 0;
            player.release();
            player = null;
        }
    }
}
