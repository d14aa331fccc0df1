package app.audio.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * title and subtitle are null until AudioAdapter.onCreateViewHolder assigns them.
 */
public final class AudioViewHolder extends RecyclerView.ViewHolder {
    public TextView subtitle;
    public TextView title;

    public AudioViewHolder(View view) {
        super(view);
    }
}
