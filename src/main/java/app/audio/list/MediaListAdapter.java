package app.audio.list;

import R1.o_2;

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

import androidx.recyclerview.widget.F_2;
import androidx.recyclerview.widget.h0_2;

import obvevex.audio.sound.effect.equalizer.model.FolderModel;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;
import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;

import java.util.ArrayList;

/**
 * One adapter with two layouts chosen by mode. Mode 0 shows FolderModel rows, and any other mode
 * shows VB_Song rows. items must hold the matching type, and activity and listener must be set
 * before binding.
 */
public final class MediaListAdapter extends F_2 {
    public Activity activity;
    public ArrayList items;
    public final int mode;
    public Object listener;

    public MediaListAdapter(int i) {
        super();
        this.mode = i;
    }
    @Override
    public final int a() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }
    @Override
    public final void e(h0_2 holder, int i) {
        switch (this.mode) {
            case 0:
                FolderViewHolder folderHolder = (FolderViewHolder) holder;
                FolderModel folder = (FolderModel) this.items.get(i);
                folderHolder.title.setText(folder.getBucket());
                // For example, a folder whose getSize() is 12 shows "12 Files".
                String countText = folder.getSize() + " Files";
                folderHolder.subtitle.setText(countText);
                // Mode 1 routes the click to the folder callback in ItemClickListener.
                ItemClickListener iListener = new ItemClickListener(this, folder, 1);
                folderHolder.a.setOnClickListener(iListener);
                return;
            default:
                SongViewHolder songHolder = (SongViewHolder) holder;
                VB_Song vb_song = (VB_Song) this.items.get(i);
                songHolder.title.setText(vb_song.getTitle());
                songHolder.artist.setText(vb_song.getArtist());
                // The now-playing song is matched by id, not by reference, so a reloaded list
                // still highlights it. The colour is only changed when a current song exists.
                VB_Song currentSong = NewMainActivity.currentSong;
                if (currentSong != null) {
                    if (currentSong.getId().equals(vb_song.getId())) {
                        songHolder.title.setTextColor(Color.parseColor("#fdc602"));
                    } else {
                        // -1 is 0xFFFFFFFF, which is opaque white.
                        songHolder.title.setTextColor(-1);
                    }
                }
                String imageUri = vb_song.getUriImage();
                Context context = this.activity;
                ImageView imageView = songHolder.image;
                // Artwork is loaded against the application context rather than the activity, and
                // a request is issued in both branches so every bind gives this ImageView a load.
                if (imageUri != null) {
                    Context applicationContext = this.activity.getApplicationContext();
                    com.bumptech.glide.l_2 requestManager = com.bumptech.glide.b_2.b(applicationContext).b(applicationContext);
                    String uriToLoad = vb_song.getUriImage();
                    requestManager.getClass();
                    Z1.a_2 request = (com.bumptech.glide.j_2) new com.bumptech.glide.j_2(requestManager.i, requestManager, Drawable.class, requestManager.j)
                            .A(uriToLoad).i();
                    o_2 option = o_2.b;
                    ((com.bumptech.glide.j_2) request.r(new R1.h())).z(imageView);
                } else {
                    Context applicationContext2 = context.getApplicationContext();
                    ((com.bumptech.glide.j_2) com.bumptech.glide.b_2.b(applicationContext2).b(applicationContext2).j()
                            .i()).z(imageView);
                }
                // The position is captured at bind time. If items changes without a rebind, the
                // click reads whatever now sits at that index.
                ListItemClickListener itemClickListener = new ListItemClickListener(this, i, 0);
                songHolder.container.setOnClickListener(itemClickListener);
                return;
        }
    }
    @Override
    public final h0_2 f(ViewGroup parent, int i) {
        switch (this.mode) {
            case 0:
                // The layouts for mode 0 and for other modes differ. The same mode must be used in
                // f() and e(), or the holder cast fails.
                View folderView = LayoutInflater.from(this.activity).inflate(2131558477, parent, false);
                FolderViewHolder folderHolder = new FolderViewHolder(folderView);
                folderHolder.title = (TextView) folderView.findViewById(2131362628);
                folderHolder.subtitle = (TextView) folderView.findViewById(2131362629);
                return folderHolder;
            default:
                View songView = LayoutInflater.from(this.activity).inflate(2131558575, parent, false);
                SongViewHolder songHolder = new SongViewHolder(songView);
                songHolder.container = (RelativeLayout) songView.findViewById(2131362278);
                songHolder.image = (ImageView) songView.findViewById(2131362170);
                songHolder.title = (TextView) songView.findViewById(2131362591);
                TextView textView = (TextView) songView.findViewById(2131362588);
                songHolder.artist = (TextView) songView.findViewById(2131362587);
                return songHolder;
        }
    }
}
