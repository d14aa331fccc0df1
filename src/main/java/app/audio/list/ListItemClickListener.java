/*
 * Handles taps that identify a row only by its position and look up the item when clicked. Mode 0
 * serves MediaListAdapter's song rows and passes the VB_Song and its position to the adapter's
 * MusicClickListener. Any other mode serves AudioPlaylistAdapter's string rows: it selects the row
 * and passes its string to the PrefixClickListener held in that adapter's player field.
 */
package app.audio.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import obvevex.audio.sound.effect.equalizer.model.MusicClickListener;
import obvevex.audio.sound.effect.equalizer.model.PrefixClickListener;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;

public final class ListItemClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public ListItemClickListener(RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MediaListAdapter mediaAdapter = (MediaListAdapter) this.adapter;
                ((MusicClickListener) mediaAdapter.listener).onMusicClick((VB_Song) mediaAdapter.items.get(this.position), this.position);
                return;
            default:
                AudioPlaylistAdapter playlistAdapter = (AudioPlaylistAdapter) this.adapter;
                // selected is updated before the callback so that anything the callback reads
                // already sees the new choice. notifyDataSetChanged() runs last.
                playlistAdapter.selected = position;
                ((PrefixClickListener) playlistAdapter.player).onPrefixClick((String) playlistAdapter.items.get(position));
                playlistAdapter.notifyDataSetChanged();
                return;
        }
    }
}
