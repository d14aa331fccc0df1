/*
 * Loads audio lists in doInBackground and binds them to views in onPostExecute, with three modes
 * sharing one task type. Mode 0 queries MediaStore for ringtones under a Download folder into
 * MyRingtoneActivity.allItems. Mode 1 scans a Downloads subfolder for .wav files into
 * pendingItems, and any other mode reloads the static song list of MusicListActivity. The two
 * ringtone lists are refilled in place, so an adapter already holding them sees the new contents.
 * host must be the activity type that its mode casts it to.
 */
package app.listeners;

import android.app.Activity;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.audio.list.AudioPlaylistAdapter;

import obvevex.audio.sound.effect.equalizer.R;
import obvevex.audio.sound.effect.equalizer.model.AudioModel;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;
import obvevex.audio.sound.effect.equalizer.screens.MusicListActivity;
import obvevex.audio.sound.effect.equalizer.screens.MyRingtoneActivity;
import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;
import obvevex.audio.sound.effect.equalizer.utils.VB_MyMedia;

import app.task.AsyncLoader;
import app.util.AudioUtils;

import java.io.File;
import java.util.ArrayList;

public final class RingtoneLoadTask extends AsyncLoader {

    /**
     * Cast to MyRingtoneActivity or MusicListActivity according to mode, so a mismatched host
     * throws ClassCastException.
     */
    public final AppCompatActivity host;
    // Modes 0 and 1 load ringtones for MyRingtoneActivity; any other mode loads the song list
        final static int MODE_LIBRARY = 0;
        final static int MODE_PENDING = 1;
        public final int mode;

    private void loadSongs(MusicListActivity activity) {
        // Clearing the old list also empties it for any holder still referencing it, such as an
        // adapter whose items were set to it.
        MusicListActivity.songs.clear();
        MusicListActivity.songs = new VB_MyMedia(activity).getAllListSong();
        try {
            // The service's playlist, when it exists, is refilled in place with the new songs so
            // it matches the list screen; any error is printed and ignored.
            ArrayList playlist = MediaPlayerService.playlist;
            if (playlist != null) {
                playlist.clear();
                playlist.addAll(MusicListActivity.songs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    private void updatePlaylist(MusicListActivity activity) {
        // The adapter is repointed at the new static list, since loadSongs replaced the list
        // object.
        activity.adapter.items = MusicListActivity.songs;
        activity.adapter.notifyDataSetChanged();
        if (!MusicListActivity.songs.isEmpty()) {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.songList.setVisibility(View.VISIBLE);
            // With no current song, the first song's title and artist fill the header; an empty
            // list leaves the loading view and header as they were.
            VB_Song song = activity.currentSong;
            if (song != null) {
                activity.titleText.setText(song.getTitle());
                activity.artistText.setText(activity.currentSong.getArtist());
            } else {
                activity.titleText.setText(((VB_Song) MusicListActivity.songs.get(0)).getTitle());
                activity.artistText.setText(((VB_Song) MusicListActivity.songs.get(0)).getArtist());
            }
        }
    }

    private void fillRingtoneModels(MyRingtoneActivity activity) {
        ArrayList<AudioModel> found = new ArrayList<>();
        try {
            final String[] projection = new String[]{MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DATE_MODIFIED,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DURATION,
            };
            // Matches any path containing Download/My Ringtones, newest modification first; cursor
            // indexes 0 to 5 follow the projection order.
            String selection = MediaStore.Audio.Media.DATA + " like ? ";
            String[] selectionArgs = new String[]{"%Download/My Ringtones" + "%"};
            String sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " DESC";
            Cursor c = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
            // A null cursor or any error thrown in the loop ends the scan, and the rows already
            // read are still copied below.
            while (c.moveToNext()) {
                AudioModel model = new AudioModel();
                model.setId(c.getString(0));
                try {
                    // If formatting the size fails, the model keeps no size and is still added.
                    model.setSize(AudioUtils.formatSize(c.getString(1)));
                } catch (Exception e) {
                    e.getMessage();
                }
                if (c.getString(2) != null) {
                    model.setDate(AudioUtils.formatDate(c.getString(2)));
                } else {
                    // A fixed placeholder date is used when the row has none.
                    model.setDate("1/1/22");
                }
                model.setData(c.getString(3));
                model.setDisplayName(c.getString(4));
                if (c.getString(5) != null) {
                    model.setDuration(c.getInt(5));
                } else {
                    model.setDuration(0);
                }
                model.setBucketname("My Ringtones");
                found.add(model);
            }
            c.close();
        } catch (Exception unused) {
        }
        ArrayList<AudioModel> models = activity.allItems;
        // Cleared and refilled rather than replaced, so the activity and adapter keep sharing one
        // list object.
        models.clear();
        models.addAll(found);
    }

    /**
     * Refills pendingItems with the .wav files found in the Downloads subfolder named by
     * ringtone_maker.
     */
    private void fillPendingModels(MyRingtoneActivity activity) {
        String ringingName = activity.getResources().getString(R.string.ringtone_maker);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ringingName);
        // A missing or unreadable directory makes listFiles return null, which leaves pendingItems
        // empty.
        File[] files = dir.listFiles(new WavFileFilter());
        ArrayList<AudioModel> models = activity.pendingItems;
        models.clear();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                AudioModel model = new AudioModel();
                model.setData(files[i].getAbsolutePath());
                model.setDisplayName(files[i].getName());
                model.setBucketname(ringingName);
                model.setSize(AudioUtils.formatSize(String.valueOf(files[i].length())));
                // Files of 100 bytes or less are skipped even though a model was built for them;
                // for example, a 44-byte file is dropped and a 101-byte one is kept.
                if (files[i].length() > 100) {
                    models.add(model);
                }
            }
        }
    }

    public RingtoneLoadTask(AppCompatActivity host, Activity activity, int mode) {
        // Every call shown passes the same activity as host and activity; only activity reaches
        // AsyncLoader.
        super(activity, 3);
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void doInBackground() {
        switch (mode) {
            case 0x0:
                fillRingtoneModels((MyRingtoneActivity) host);
                return;
            case 0x1:
                fillPendingModels((MyRingtoneActivity) host);
                return;
            default:
                loadSongs((MusicListActivity) host);
        }
    }

    @Override
    public void onPostExecute() {
        switch (mode) {
            // Library mode creates the adapter that later tab switches reuse. It has its own
            // MediaPlayer, the library list and no selection.
            case 0x0:
                MyRingtoneActivity activity = (MyRingtoneActivity) host;
                ArrayList<AudioModel> allItems = activity.allItems;
                AudioPlaylistAdapter holder = new AudioPlaylistAdapter(0);
                holder.selected = -1;
                holder.player = new MediaPlayer();
                holder.context = activity;
                holder.items = allItems;
                activity.playerHolder = holder;
                // ringtoneList gets a vertical linear layout and the new adapter, and the
                // visibility of the list views is not changed here.
                activity.ringtoneList.setLayoutManager(new LinearLayoutManager(activity));
                activity.ringtoneList.setAdapter(activity.playerHolder);
                return;
            case 0x1:
                // Pending mode shows songList with the pending list in the existing adapter, or in
                // the one a library result makes when there is none yet. The footer is visible
                // only when pendingItems is empty.
                MyRingtoneActivity ringtoneActivity = (MyRingtoneActivity) host;
                if (ringtoneActivity.playerHolder == null) {
                    // Runs the library binding directly on a new task without its fill step, so
                    // the adapter wraps allItems as it currently stands and is set on ringtoneList
                    // before the pending list replaces its items.
                    new RingtoneLoadTask(host, ringtoneActivity, MODE_LIBRARY).onPostExecute();
                }
                ringtoneActivity.playerHolder.items = ringtoneActivity.pendingItems;
                ringtoneActivity.songList.setVisibility(View.VISIBLE);
                ringtoneActivity.ringtoneList.setVisibility(View.GONE);
                if (ringtoneActivity.pendingItems.isEmpty()) {
                    ringtoneActivity.footerLayout.setVisibility(View.VISIBLE);
                } else {
                    ringtoneActivity.footerLayout.setVisibility(View.GONE);
                }
                ringtoneActivity.songList.setLayoutManager(new LinearLayoutManager(ringtoneActivity));
                ringtoneActivity.songList.setAdapter(ringtoneActivity.playerHolder);
                return;
            default:
                // Any mode other than 0 and 1 binds the reloaded songs to the list screen.
                updatePlaylist((MusicListActivity) host);
        }
    }
}
