/*
 * Handles taps on AudioPlaylistAdapter rows in mode 0. Mode 0, set on the whole row, always
 * selects and plays that track; any other mode, set on the play icon, stops the track if it is the
 * selected one and is playing, and plays it otherwise. Each path ends with notifyDataSetChanged,
 * so all rows redraw from the new value of selected.
 */
package app.audio.list;

import android.media.MediaPlayer;
import android.view.View;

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
                // selected is set before playTrack so that a failed load, which sets it to -1, has
                // the last word.
                adapter.selected = position;
                adapter.playTrack(position);
                adapter.notifyDataSetChanged();
                return;
            default:
                if (adapter.selected == position) {
                    if (((MediaPlayer) adapter.player).isPlaying()) {
                        // The row is deselected before stopping so the redraw by notifyDataSetChanged() shows it
                        // idle.
                        adapter.selected = -1;
                        ((MediaPlayer) adapter.player).stop();
                    } else {
                        adapter.selected = position;
                        adapter.playTrack(position);
                    }
                } else {
                    adapter.selected = position;
                    adapter.playTrack(position);
                }
                adapter.notifyDataSetChanged();
                return;
        }
    }
}
