/*
 * Drives two list layouts chosen by the constructor's mode: mode 0 lists AudioModel tracks and
 * plays them through a MediaPlayer, and any other mode lists strings whose tapped row is reported
 * to a PrefixClickListener. Every click path shares the field selected: a listener sets it, calls
 * playTrack or the callback, then calls notifyDataSetChanged so each row rebinds and compares its
 * position against it. The listener classes read and write this adapter's public fields directly,
 * so context, items and player must be set before the list is shown.
 */
package app.audio.list;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import obvevex.audio.sound.effect.equalizer.model.AudioModel;

import java.io.IOException;
import java.util.ArrayList;

public final class AudioPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList items;
    /**
     * Holds a MediaPlayer in mode 0 and a PrefixClickListener in other modes; the listeners cast
     * it to the type their mode needs.
     */
    public Object player;
    /**
     * Position of the highlighted row; -1 means none, since no position matches it.
     */
    public int selected;
    /**
     * Fixed at construction, so onCreateViewHolder and onBindViewHolder always take the same
     * branch and each holder cast matches the holder that was created.
     */
    public final int mode;

    public AudioPlaylistAdapter(int mode) {
        super();
        this.mode = mode;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                PlayingAudioViewHolder playingHolder = (PlayingAudioViewHolder) holder;
                AudioModel model = (AudioModel) this.items.get(position);
                playingHolder.title.setText(model.getDisplayName());
                playingHolder.subtitle.setText(model.getSize());
                playingHolder.playIcon.setImageResource(2131231215);
                // Holders are recycled, so both branches set the icon and the animation state;
                // without the else a reused view could keep spinning for a row that is not
                // selected.
                if (this.selected == position) {
                    playingHolder.playIcon.setImageResource(2131231212);
                    // Pivot type 1 is Animation.RELATIVE_TO_SELF with 0.5f on both axes, so the
                    // spinner turns about its own center; one turn takes 3000 ms, and repeat count
                    // -1 repeats it until clearAnimation is called.
                    RotateAnimation rotation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                    rotation.setDuration(3000L);
                    rotation.setRepeatCount(-1);
                    rotation.setInterpolator(new LinearInterpolator());
                    playingHolder.spinner.startAnimation(rotation);
                } else {
                    playingHolder.playIcon.setImageResource(2131231215);
                    playingHolder.spinner.clearAnimation();
                }
                // A tap on the row (mode 0) always restarts this track, while a tap on the icon
                // (mode 1) toggles it; see PlayButtonClickListener.
                PlayButtonClickListener rowListener = new PlayButtonClickListener(this, position, 0);
                playingHolder.itemView.setOnClickListener(rowListener);
                playingHolder.playIcon.setOnClickListener(new PlayButtonClickListener(this, position, 1));
                return;
            default:
                PrefixViewHolder prefixHolder = (PrefixViewHolder) holder;
                prefixHolder.icon.setImageResource(2131231188);
                if (this.selected == position) {
                    prefixHolder.icon.setImageResource(2131231237);
                } else {
                    prefixHolder.icon.setImageResource(2131231188);
                }
                // In this mode items holds strings; the title shows one, and a tap on the icon
                // passes it on through ListItemClickListener mode 1.
                CharSequence charSequence = (CharSequence) this.items.get(position);
                prefixHolder.title.setText(charSequence);
                prefixHolder.icon.setOnClickListener(new ListItemClickListener(this, position, 1));
                return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                View inflate = LayoutInflater.from(this.context).inflate(2131558539, parent, false);
                PlayingAudioViewHolder playingHolder = new PlayingAudioViewHolder(inflate);
                playingHolder.title = (TextView) inflate.findViewById(2131362591);
                playingHolder.spinner = (ImageView) inflate.findViewById(2131362200);
                playingHolder.subtitle = (TextView) inflate.findViewById(2131362588);
                playingHolder.playIcon = (ImageView) inflate.findViewById(2131362212);
                return playingHolder;
            default:
                View prefixView = LayoutInflater.from(this.context).inflate(2131558557, parent, false);
                PrefixViewHolder prefixHolder = new PrefixViewHolder(prefixView);
                prefixHolder.title = (TextView) prefixView.findViewById(2131362626);
                prefixHolder.icon = (ImageView) prefixView.findViewById(2131362219);
                return prefixHolder;
        }
    }

    /**
     * reset() returns the player to its idle state, which setDataSource requires even when a track
     * is already loaded. prepare() is synchronous, so it blocks the calling thread until the file
     * is ready. A file that cannot be read is not started, and no row stays selected.
     */
    public void playTrack(int position) {
        MediaPlayer mediaPlayer = (MediaPlayer) this.player;
        mediaPlayer.reset();

        try {
            mediaPlayer.setDataSource(((AudioModel)this.items.get(position)).getData());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            this.selected = -1;
            return;
        }

        mediaPlayer.start();
        // The listener is attached once playback has started; when the track ends it stops the
        // player and clears selected.
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, 0));
    }
}
