package app.audio.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * icon and title are assigned by AudioPlaylistAdapter.onCreateViewHolder after construction.
 */
public final class PrefixViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;

    public PrefixViewHolder(View view) {
        super(view);
    }
}
