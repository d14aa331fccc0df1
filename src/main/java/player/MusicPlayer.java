/*
 * Wraps one MediaPlayer for MediaPlayerService. setSong resets it, sets the song's data path and
 * prepares it in the background. play starts at once when the song is prepared; otherwise it sets
 * playRequested so that onPrepared starts it. The prepared and playRequested flags are the state
 * these calls share, and every setSong clears them. The end of playback goes to the
 * PlayerCompletionListener set in the constructor.
 */
package player;

import android.content.Context;
import android.media.MediaPlayer;

import org.greenrobot.eventbus.EventBus;

import obvevex.audio.sound.effect.equalizer.model.VB_EvenBusService;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;

import java.io.IOException;

/**
 * MediaPlayerService's song player (also the files' MediaPlayerHolder): one MediaPlayer that
 * prepares each song's file in the background and starts once it is ready and play was asked for.
 */
public final class MusicPlayer implements MediaPlayer.OnPreparedListener {
    public final Context context;
    public MediaPlayer mediaPlayer;
    public VB_Song song;
    public boolean prepared;
    public boolean playRequested;

    public MusicPlayer(Context context, int kind) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new PlayerCompletionListener());
    }

    public final void setSong(VB_Song song) {
        this.song = song;
        // Both flags are cleared before the reset, so a play asked for the previous song never
        // starts this one.
        prepared = false;
        playRequested = false;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(song.getData());
        } catch (IOException e) {
            // If the path cannot be set, the player stays reset and unprepared, and a later play
            // only records the request.
            return;
        }
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.prepareAsync();
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (playRequested) {
            mp.start();
            // The screens showed the state at the request, before the song was ready.
            EventBus.getDefault().post(new VB_EvenBusService("play song", ""));
        }
    }

    public final void play() {
        if (prepared) {
            mediaPlayer.start();
        } else {
            playRequested = true;
        }
    }

    public final boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public final boolean getPlayingState() {
        return isPlaying();
    }

    public final void seekTo(int ms) {
        mediaPlayer.seekTo(ms);
    }

    public final void release() {
        mediaPlayer.release();
    }
}
