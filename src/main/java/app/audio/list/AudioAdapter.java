/*
 * Shows a list of AudioModel items, each row giving the display name and size, and opens
 * AudioTrimActivity for a tapped row through an ItemClickListener in mode 0. RecyclerView calls
 * onCreateViewHolder to inflate a row and find its two text views, then onBindViewHolder to fill
 * one row for each position.
 */
package app.audio.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import obvevex.audio.sound.effect.equalizer.model.AudioModel;

import java.util.ArrayList;

/**
 * context and items must be set before the list is shown: the three overrides read them
 * without null checks.
 */
public final class AudioAdapter extends RecyclerView.Adapter {

    /**
     * Holds AudioModel objects; onBindViewHolder casts each element, so an element of any other
     * type fails when its row is bound.
     */
    public ArrayList items;
    public AppCompatActivity context;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioViewHolder audioHolder = (AudioViewHolder) holder;
        AudioModel model = (AudioModel) this.items.get(position);
        audioHolder.title.setText(model.getDisplayName());
        audioHolder.subtitle.setText(model.getSize());
        // A new listener is made on each bind and holds this row's model, so a recycled view never
        // opens the file of the row it showed before.
        ItemClickListener clickListener = new ItemClickListener(this, model, 0);
        audioHolder.itemView.setOnClickListener(clickListener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(2131558575, parent, false);
        AudioViewHolder audioHolder = new AudioViewHolder(inflate);
        audioHolder.title = (TextView) inflate.findViewById(2131362591);
        audioHolder.subtitle = (TextView) inflate.findViewById(2131362588);
        return audioHolder;
    }
}
