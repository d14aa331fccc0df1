/*
 * Maps media-session transport controls onto MediaPlayerService. onPlay and onPause both call
 * togglePlayback, so either button flips the current state instead of forcing one; the skips call
 * playNext and playPrevious.
 */
package playback;

import android.support.v4.media.session.MediaSessionCompat;

import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;

/**
 * MediaPlayerService's media session callback: play and pause toggle playback, skips move in the
 * playlist.
 */
public final class MediaSessionCallbackImpl extends MediaSessionCompat.Callback {
    public final MediaPlayerService service;

    public MediaSessionCallbackImpl(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public final void onPlay() {
        service.togglePlayback();
    }

    @Override
    public final void onPause() {
        service.togglePlayback();
    }

    @Override
    public final void onSkipToNext() {
        service.playNext();
    }

    @Override
    public final void onSkipToPrevious() {
        service.playPrevious();
    }
}
