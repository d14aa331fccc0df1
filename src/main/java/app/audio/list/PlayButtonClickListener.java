package app.audio.list;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Mode 0 is a tap on the whole row and always (re)starts that track. Mode 1 is the play icon and
 * toggles.
 */
public final class PlayButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final AudioPlaylistAdapter adapter;
    public final int position;

    public PlayButtonClickListener(AudioPlaylistAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AudioPlaylistAdapter playlistAdapter = this.adapter;
                int clicked = this.position;
                playlistAdapter.selected = clicked;
                playlistAdapter.playTrack(clicked);
                playlistAdapter.notifyDataSetChanged();
                return;
            default:
                AudioPlaylistAdapter target = this.adapter;
                int current = target.selected;
                int tapped = this.position;
                // A tap on the selected row stops it if it is playing and otherwise restarts it. A
                // tap on any other row switches playback there.
                if (current == tapped) {
                    if (((MediaPlayer) target.player).isPlaying()) {
                        // The row is deselected before stopping so the redraw by notifyDataSetChanged() shows it
                        // idle.
                        target.selected = -1;
                        ((MediaPlayer) target.player).stop();
                    } else {
                        target.selected = tapped;
                        target.playTrack(tapped);
                    }
                } else {
                    target.selected = tapped;
                    target.playTrack(tapped);
                }
                target.notifyDataSetChanged();
                return;
        }
    }
}
