/*
 * Fills the song picker with the songs of one MediaStore folder when a folder is tapped.
 * onFolderClick queries external audio rows whose bucket_id matches and replaces activity.songs
 * with them. It then points songAdapter at that list and swaps visibility, so albumListView shows
 * and songListView hides. songListShown records that the folder's songs are on screen. mode is
 * stored but not read.
 */
package app.media;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import obvevex.audio.sound.effect.equalizer.model.EventListener;
import obvevex.audio.sound.effect.equalizer.screens.SongSelectionActivity;

/**
 * The song picker's folder click listener: shows the tapped folder's songs
 * in albumListView until back returns to the folders.
 */
public final class FolderClickListener implements EventListener {
    public final SongSelectionActivity activity;
    public final int mode;

    public FolderClickListener(SongSelectionActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onFileClick(int index) {
        // The picker's song rows open the trimmer themselves (ItemClickListener).
    }

    @Override
    public void onFolderClick(String bucketId) {
        // Columns in the order cursorToAudioModel reads them.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_size", "date_modified", "_data", "_display_name", "duration", "bucket_display_name"},
                "bucket_id = ?", new String[]{bucketId}, null);
        // Cleared before filling so that songs from a previously opened folder do not remain; an
        // empty folder leaves an empty list.
        activity.songs.clear();
        while (cursor.moveToNext()) {
            activity.songs.add(SongSelectionActivity.cursorToAudioModel(cursor));
        }
        cursor.close();
        activity.songAdapter.items = activity.songs;
        activity.songAdapter.notifyDataSetChanged();
        activity.songListView.setVisibility(View.GONE);
        activity.albumListView.setVisibility(View.VISIBLE);
        activity.songListShown = true;
    }
}
