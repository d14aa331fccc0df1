/*
 * Handles taps on the song selection screen, with the mode fixed at construction choosing the
 * action. Mode 0 goes back; 1 highlights albumsLayout and shows songListView; any other value
 * highlights songsLayout, shows albumListView and reloads songAdapter from selectedSongs.
 */
package app.listeners;

import android.view.View;

import app.audio.list.AudioAdapter;
import obvevex.audio.sound.effect.equalizer.screens.SongSelectionActivity;

/**
 * Tab/navigation click handler for the song selection screen.
 */
public final class SongTabClickListener
        implements View.OnClickListener {
    public final int mode;
    public final SongSelectionActivity activity;

    public SongTabClickListener(SongSelectionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                activity.albumsLayout.setBackgroundResource(2131231155);
                // Clearing the other tab's background leaves exactly one tab highlighted.
                activity.songsLayout.setBackground(null);
                activity.songListView.setVisibility(View.VISIBLE);
                activity.albumListView.setVisibility(View.GONE);
                return;
            default:
                activity.songsLayout.setBackgroundResource(2131231155);
                activity.albumsLayout.setBackground(null);
                activity.songListView.setVisibility(View.GONE);
                activity.albumListView.setVisibility(View.VISIBLE);
                AudioAdapter adapter = activity.songAdapter;
                // Points the shared adapter at selectedSongs, which SongLoadTask fills in its
                // nonzero mode, and redraws it.
                adapter.items = activity.selectedSongs;
                adapter.notifyDataSetChanged();
                // Only this branch writes songListShown; mode 1 does not set it back.
                activity.songListShown = false;
                return;
        }
    }
}
