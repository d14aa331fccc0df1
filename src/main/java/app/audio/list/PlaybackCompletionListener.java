/*
 * Reacts to a MediaPlayer finishing its track, with mode choosing the target. Mode 0 targets
 * AudioPlaylistAdapter: it stops the player and clears the selection so the list redraws as idle.
 * Any other mode targets a MusicPlayer: it releases the finished player and the holder's player,
 * then installs a new one.
 */
package app.audio.list;

import android.media.MediaPlayer;

import player.MusicPlayer;
import player.PlayerCompletionListener;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final Object target;

    public PlaybackCompletionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mPlayer) {
        switch (this.mode) {
            case 0:
                AudioPlaylistAdapter playlistAdapter = (AudioPlaylistAdapter) this.target;
                mPlayer.stop();
                // -1 matches no row, so after notifyDataSetChanged() no row shows the playing state.
                playlistAdapter.selected = -1;
                playlistAdapter.notifyDataSetChanged();
                return;
            default:
                MusicPlayer holder = (MusicPlayer) this.target;
                mPlayer.release();
                holder.mediaPlayer.release();
                // A released MediaPlayer cannot be used again, so a new instance replaces it.
                MediaPlayer mediaPlayer = new MediaPlayer();
                holder.mediaPlayer = mediaPlayer;
                mediaPlayer.setOnCompletionListener(new PlayerCompletionListener());
                return;
        }
    }
}
