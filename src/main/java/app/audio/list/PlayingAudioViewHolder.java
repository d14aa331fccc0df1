/*
 * Holds the four views of a mode 0 playlist row; they stay null until
 * AudioPlaylistAdapter.onCreateViewHolder assigns them.
 */
package app.audio.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PlayingAudioViewHolder extends RecyclerView.ViewHolder {
    public ImageView playIcon;
    public TextView subtitle;
    public ImageView spinner;

    public TextView title;

    public PlayingAudioViewHolder(View view) {
        super(view);
    }
}
