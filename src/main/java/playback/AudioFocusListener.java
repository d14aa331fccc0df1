/*
 * Pauses the shared musicPlayer when audio focus is lost, whether permanently or for a while, and
 * posts a "pause song" event for subscribers. Focus gains are ignored, so playback is not resumed
 * here.
 */
package playback;

import android.media.AudioManager;

import org.greenrobot.eventbus.EventBus;

import obvevex.audio.sound.effect.equalizer.model.VB_EvenBusService;
import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;

import player.MusicPlayer;

/**
 * MediaPlayerService's audio focus listener: a loss of focus pauses the song, as togglePlayback
 * does.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    @Override
    public final void onAudioFocusChange(int focusChange) {
        MusicPlayer player = MediaPlayerService.musicPlayer;
        // Every AUDIOFOCUS_LOSS* value is negative.
        if (focusChange < 0 && player != null && player.isPlaying()) {
            player.mediaPlayer.pause();
            EventBus.getDefault().post(new VB_EvenBusService("pause song", ""));
        }
    }
}
