package app.audio.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * title and subtitle are assigned by MediaListAdapter.onCreateViewHolder right after construction.
 */
public final class FolderViewHolder extends RecyclerView.ViewHolder {

    public TextView subtitle;
    public TextView title;

    public FolderViewHolder(View view) {
        super(view);
    }
}
