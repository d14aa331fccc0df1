package app.audio.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h0_2;

/**
 * title and subtitle are assigned by MediaListAdapter.f right after construction.
 */
public final class FolderViewHolder extends h0_2 {

    public TextView subtitle;
    public TextView title;

    public FolderViewHolder(View view) {
        super(view);
    }
}
