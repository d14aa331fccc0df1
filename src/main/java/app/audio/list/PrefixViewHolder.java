package app.audio.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.h0_2;

/**
 * icon and title are assigned by AudioPlaylistAdapter.f after construction.
 */
public final class PrefixViewHolder extends h0_2 {
    public ImageView icon;
    public TextView title;

    public PrefixViewHolder(View view) {
        super(view);
    }
}
