/*
 * Works on MediaPlayerService's static musicPlayer, playlist and songIndex. The index is not
 * changed here, so a replay reloads the current playlist entry, while moving on is left to
 * whatever handles the "action next" command.
 */
package player;

import android.media.MediaPlayer;

import app.audio.list.PlaybackCompletionListener;

import helpers.PlayerCommands;

import obvevex.audio.sound.effect.equalizer.model.VB_Song;
import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;
import obvevex.audio.sound.effect.equalizer.utils.VB_Utils;

/**
 * End of a track in MediaPlayerService's player: the player gets a fresh MediaPlayer, then the same
 * song plays again when "replay song" is saved, else the service is sent "action next".
 */
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mp) {
        MusicPlayer player = MediaPlayerService.musicPlayer;
        new PlaybackCompletionListener(player, 1).onCompletion(mp);
        // Any stored value counts as on; only a null setting sends the next-track command.
        if (VB_Utils.getSetting(player.context, "replay song") != null) {
            player.setSong((VB_Song) MediaPlayerService.playlist.get(MediaPlayerService.songIndex));
            player.play();
        } else {
            PlayerCommands.send(player.context, "action next", "");
        }
    }
}
