/*
 * Lists either music folders (mode 0, FolderModel rows) or songs (other modes, VB_Song rows) from
 * one items list; the mode is fixed in the constructor, so row creation and binding take matching
 * branches. Folder rows show the bucket name and a file count and report taps through
 * ItemClickListener mode 1. Song rows show title, artist and artwork, highlight the song held in
 * NewMainActivity.currentSong, and report taps through ListItemClickListener mode 0. Both
 * listeners cast the listener field, so it must implement EventListener for folders and
 * MusicClickListener for songs.
 */
package app.audio.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import obvevex.audio.sound.effect.equalizer.model.FolderModel;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;
import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;

import java.util.ArrayList;

public final class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the inflater context, and its application context is used for Glide loads.
     */
    public Activity activity;
    public ArrayList items;
    public final int mode;
    public Object listener;

    public MediaListAdapter(int mode) {
        super();
        this.mode = mode;
    }
    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                FolderViewHolder folderHolder = (FolderViewHolder) holder;
                FolderModel folder = (FolderModel) this.items.get(position);
                folderHolder.title.setText(folder.getBucket());
                // For example, a folder whose getSize() is 12 shows "12 Files"; the size is
                // appended as is, with no singular form.
                String countText = folder.getSize() + " Files";
                folderHolder.subtitle.setText(countText);
                ItemClickListener folderListener = new ItemClickListener(this, folder, 1);
                folderHolder.itemView.setOnClickListener(folderListener);
                return;
            default:
                SongViewHolder songHolder = (SongViewHolder) holder;
                VB_Song song = (VB_Song) this.items.get(position);
                songHolder.title.setText(song.getTitle());
                songHolder.artist.setText(song.getArtist());
                // Ids are compared with equals, so a different VB_Song object for the same track
                // still gets the highlight color; the text color is changed only when a current
                // song exists.
                VB_Song currentSong = NewMainActivity.currentSong;
                if (currentSong != null) {
                    if (currentSong.getId().equals(song.getId())) {
                        songHolder.title.setTextColor(Color.parseColor("#fdc602"));
                    } else {
                        songHolder.title.setTextColor(Color.WHITE);
                    }
                }
                String imageUri = song.getUriImage();
                if (imageUri != null) {
                    // With the application context, Glide ties the request to the application's
                    // lifecycle rather than to this activity's lifecycle.
                    Glide.with(this.activity.getApplicationContext()).load(imageUri).centerCrop()
                            .transform(new CenterCrop()).into(songHolder.image);
                } else {
                    // Loading null still replaces any earlier request on this ImageView, so a
                    // recycled row does not keep another song's artwork.
                    Glide.with(this.activity.getApplicationContext()).load((Drawable) null)
                            .centerCrop().into(songHolder.image);
                }
                // The listener stores only the position and looks up the song when tapped; the tap
                // target is the container view found in onCreateViewHolder.
                ListItemClickListener itemClickListener = new ListItemClickListener(this, position, 0);
                songHolder.container.setOnClickListener(itemClickListener);
                return;
        }
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                // The layouts for mode 0 and for other modes differ. The same mode must be used in
                // onCreateViewHolder() and onBindViewHolder(), or the holder cast fails.
                View folderView = LayoutInflater.from(this.activity).inflate(2131558477, parent, false);
                FolderViewHolder folderHolder = new FolderViewHolder(folderView);
                folderHolder.title = (TextView) folderView.findViewById(2131362628);
                folderHolder.subtitle = (TextView) folderView.findViewById(2131362629);
                return folderHolder;
            default:
                // Song rows inflate the same layout resource that AudioAdapter uses and look up
                // four views in it.
                View songView = LayoutInflater.from(this.activity).inflate(2131558575, parent, false);
                SongViewHolder songHolder = new SongViewHolder(songView);
                songHolder.container = (RelativeLayout) songView.findViewById(2131362278);
                songHolder.image = (ImageView) songView.findViewById(2131362170);
                songHolder.title = (TextView) songView.findViewById(2131362591);
                songHolder.artist = (TextView) songView.findViewById(2131362587);
                return songHolder;
        }
    }
}
