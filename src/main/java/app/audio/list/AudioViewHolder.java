package app.audio.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h0_2;

/**
 * title and subtitle are null until AudioAdapter.f assigns them.
 */
public final class AudioViewHolder extends h0_2 {
    public TextView subtitle;
    public TextView title;

    public AudioViewHolder(View view) {
        super(view);
    }
}
