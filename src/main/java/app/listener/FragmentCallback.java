/*
 * A player listener that stores an owner and a kind and acts only for kind 13, casting the owner
 * to SplashFragment. Both reaching STATE_ENDED and any playback error send the splash on to
 * checkForceUpdate.
 */
package app.listener;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import app.splash.SplashFragment;

/**
 * Player listener of a fragment; kind 13: the splash video has ended (or cannot be played), so the
 * splash goes on to checkForceUpdate.
 */
public final class FragmentCallback implements Player.Listener {
    /**
     * The owner is typed Object so the class can serve other owners, but a kind 13 owner must be a
     * SplashFragment or the cast fails.
     */
    public final Object owner;
    public final int kind;

    public FragmentCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (kind == 13 && state == Player.STATE_ENDED) {
            ((SplashFragment) owner).checkForceUpdate();
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        if (kind == 13) {
            ((SplashFragment) owner).checkForceUpdate();
        }
    }
}
