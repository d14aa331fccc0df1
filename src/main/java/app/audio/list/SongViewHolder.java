package app.audio.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * All four views stay null until MediaListAdapter.onCreateViewHolder fills them after construction.
 */
public final class SongViewHolder extends RecyclerView.ViewHolder {
    public TextView artist;
    public RelativeLayout container;
    public ImageView image;

    public TextView title;

    public SongViewHolder(View view) {
        super(view);
    }
}
