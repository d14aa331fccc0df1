/*
 * Lists device audio for picking. onCreate runs SongLoadTask twice, tagged 0 and 1, and builds an
 * AudioAdapter over the songs list. songListShown marks when the default list arrangement has been
 * swapped, so back restores it before leaving. cursorToAudioModel maps one cursor row to an
 * AudioModel.
 */
package obvevex.audio.sound.effect.equalizer.screens;

import app.util.AudioUtils;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obvevex.audio.sound.effect.equalizer.R;
import obvevex.audio.sound.effect.equalizer.model.AudioModel;

import app.audio.list.AudioAdapter;
import app.audio.list.MediaListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.media.FolderClickListener;

import java.util.ArrayList;

import app.listeners.SongTabClickListener;
import app.listeners.SongLoadTask;

public class SongSelectionActivity extends AppCompatActivity {

    public MediaListAdapter songListStore;

    public FolderClickListener songEventListener;
    /**
     * Nothing in this class adds to allAudios or selectedSongs; songs is read by the adapter.
     */
    public final ArrayList allAudios = new ArrayList<>();

    public final ArrayList songs = new ArrayList<>();

    public final ArrayList selectedSongs = new ArrayList<>();

    public ImageView backButton;

    public RecyclerView songListView;

    public RecyclerView albumListView;

    public LinearLayout albumsLayout, songsLayout;

    public boolean songListShown = false;


    public AudioAdapter songAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_selection);

        backButton = findViewById(R.id.back_button);
        albumsLayout = findViewById(R.id.albums_layout);
        songsLayout = findViewById(R.id.songs_layout);
        songListView = findViewById(R.id.song_list_view);
        albumListView = findViewById(R.id.album_list);

        songEventListener = new FolderClickListener(this, 2);
        // The song list starts visible and the album list hidden, which is the state onBackPressed
        // returns to.
        songListView.setVisibility(View.VISIBLE);
        albumListView.setVisibility(View.GONE);

        new SongLoadTask(this, this, 0).execute();
        AudioAdapter adapter = new AudioAdapter();
        adapter.context = this;
        // This assigns the list reference, not a copy, so items later added to songs appear once
        // the adapter is notified.
        adapter.items = songs;
        songAdapter = adapter;
        getApplicationContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        albumListView.setLayoutManager(linearLayoutManager);
        albumListView.setAdapter(songAdapter);
        new SongLoadTask(this, this, 1).execute();

        backButton.setOnClickListener(new SongTabClickListener(this, 0));
        albumsLayout.setOnClickListener(new SongTabClickListener(this, 1));
        songsLayout.setOnClickListener(new SongTabClickListener(this, 2));
    }

    @Override
    public final void onBackPressed() {
        // Back is intercepted only while the flag is true. Clearing it means the next back leaves
        // the screen.
        if (songListShown) {
            // Swap views: show song, hide album
            songListView.setVisibility(View.VISIBLE);
            albumListView.setVisibility(View.GONE);
            this.songListShown = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads columns by position, so the query must select id, size, date, file data, display name,
     * duration and bucket name in that order. The cursor must already be on a row, since this
     * method does not move it.
     */
    public static AudioModel cursorToAudioModel(Cursor cursor) {
        AudioModel audioModel = new AudioModel();
        audioModel.setId(cursor.getString( 0));
        audioModel.setSize(AudioUtils.formatSize(cursor.getString( 1)));
        // A null date column gets a fixed fallback string instead of being passed to formatDate.
        String date = cursor.getString( 2) != null ? AudioUtils.formatDate(cursor.getString( 2)) : "1/1/22";
        audioModel.setDate(date);
        audioModel.setData(cursor.getString( 3));
        audioModel.setDisplayName(cursor.getString( 4));
        // Null is checked through getString because Cursor.getInt on a null column is not required
        // to return 0, so null durations become 0 here.
        int duration = cursor.getString( 5) != null ? cursor.getInt( 5) : 0;
        audioModel.setDuration(duration);
        audioModel.setBucketname(cursor.getString( 6));
        return audioModel;
    }

}
