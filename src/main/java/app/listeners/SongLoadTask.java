/*
 * Reads audio entries from the device's media store on a background pass and then hands them to
 * the song selection screen's lists, with the mode given at construction choosing one of two jobs.
 * In mode 0, doInBackground groups audio by folder bucket and appends one FolderModel per bucket
 * to activity.allAudios, and onPostExecute wraps that list in a new MediaListAdapter for
 * songListView. Any other mode reads every audio row into an AudioModel, keeps those whose file
 * exists and whose duration is positive, and appends them to activity.selectedSongs; its
 * onPostExecute points songAdapter at activity.songs. The lists live on the activity, so
 * onPostExecute expects them to have been filled first.
 */
package app.listeners;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.audio.list.AudioAdapter;
import app.audio.list.MediaListAdapter;
import app.media.FolderClickListener;
import app.task.AsyncLoader;
import app.util.AudioUtils;
import obvevex.audio.sound.effect.equalizer.model.AudioModel;
import obvevex.audio.sound.effect.equalizer.model.FolderModel;
import obvevex.audio.sound.effect.equalizer.screens.SongSelectionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Background song loading task.
 */
public final class SongLoadTask extends AsyncLoader {

    /**
     * Both callbacks switch on this value: 0 loads folders, and anything else loads single songs.
     */
    public final int mode;
    public final SongSelectionActivity activity;

    /**
     * The activity supplies the content resolver and owns the target lists and views, while
     * context goes to AsyncLoader.
     */
    public SongLoadTask(SongSelectionActivity activity, Activity context, int mode) {
        super(context, 3);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onPostExecute() {
        switch (mode) {
            case 0:
                ArrayList songs= activity.allAudios;
                FolderClickListener provider = activity.songEventListener;
                // A new adapter is built on every run, wired to the folder list and the activity's
                // folder click listener, then stored on the activity so later code uses the same
                // instance.
                MediaListAdapter adapter = new MediaListAdapter( 0);
                adapter.activity = activity;
                adapter.items = songs;
                adapter.listener = provider;
                activity.songListStore = adapter;
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
                activity.songListView.setLayoutManager(layoutManager2);
                activity.songListView.setAdapter(activity.songListStore);
                activity.songListStore.notifyDataSetChanged();
                return;

            default:
                AudioAdapter adapter2 = activity.songAdapter;
                // This mode does not build an adapter; it repoints the existing songAdapter at
                // activity.songs and redraws it.
                adapter2.items = activity.songs;
                adapter2.notifyDataSetChanged();
                return;
        }
    }

    @Override
    public final void doInBackground() {
        switch (mode) {
            case 0:

                // Any Exception from either pass ends in the empty outer catch, so a failure
                // partway leaves allAudios holding only the folders added so far.
                try {
                    // The first pass reads only bucket_id for every audio row, to learn which
                    // folders hold audio.
                    Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_id"}, null, null, null);
                    // A null cursor means the query gave nothing, so the method returns and
                    // allAudios is left unchanged.
                    if (cursor == null) {
                        if (cursor != null) {
                            cursor.close();
                            return;
                        }
                        return;
                    }
                    try {
                        // The set drops repeated bucket ids and keeps first-seen order, so rows
                        // with buckets A, B, A, C give one query each for A, B and C, in that
                        // order.
                        LinkedHashSet linkedHashSet = new LinkedHashSet();
                        while (cursor.moveToNext()) {
                            linkedHashSet.add(cursor.getString(0));
                        }
                        String[] strArr = {"bucket_display_name", "_data", "bucket_id", "date_modified", "_size"};
                        Iterator it = linkedHashSet.iterator();
                        while (it.hasNext()) {
                            String[] bucketId = new String[]{(String) it.next()};
                            // The second pass runs one query per bucket, sorted newest first by
                            // date_modified, so its first row is the most recently changed file in
                            // that folder.
                            Cursor cursor2 = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr, "bucket_id =?", bucketId, "date_modified DESC");
                            if (cursor2 != null) {
                                try {
                                    // Only that first row is read; a bucket whose query comes back
                                    // empty adds no folder.
                                    if (cursor2.moveToNext()) {
                                        FolderModel folderModel = new FolderModel();
                                        folderModel.setBucket(cursor2.getString(cursor2.getColumnIndexOrThrow("bucket_display_name")));
                                        folderModel.setData(cursor2.getString(cursor2.getColumnIndexOrThrow("_data")));
                                        folderModel.setBid(cursor2.getString(cursor2.getColumnIndexOrThrow("bucket_id")));
                                        // A null date_modified gets a fixed fallback string
                                        // instead of being passed to formatDate.
                                        folderModel.setDate(cursor2.getString(cursor2.getColumnIndexOrThrow("date_modified")) != null ? AudioUtils.formatDate(cursor2.getString(cursor2.getColumnIndexOrThrow("date_modified"))) : "1/1/22");
                                        // Storage takes the _size of the newest file only, not a
                                        // total for the folder.
                                        folderModel.setStorage(cursor2.getString(cursor2.getColumnIndexOrThrow("_size")));
                                        // The bucket query's row count is the folder's file count:
                                        // for example, 12 matching rows give the size string "12".
                                        folderModel.setSize(String.valueOf(cursor2.getCount()));
                                        activity.allAudios.add(folderModel);
                                    }
                                } catch (Throwable th) {
                                    // Closes the cursor before rethrowing, and any failure from
                                    // close is attached as suppressed so the first error is kept.
                                    try {
                                        cursor2.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                    throw th;
                                }
                            }
                            if (cursor2 != null) {
                                cursor2.close();
                            }
                        }
                    } catch (Throwable th3) {
                        try {
                            cursor.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                        throw th3;
                    }
                    // The outer cursor is closed here on the normal path; on the error path it was
                    // closed in the catch above.
                    cursor.close();
                } catch (Exception e5) {
                }
                return;
            default:
                // One query returns every audio row, and this column order fixes the indexes read
                // below, so the two must change together.
                Cursor query = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_size", "date_modified", "_data", "_display_name", "duration", "is_music"}, null, null, null);
                ArrayList arrayList = new ArrayList();
                if (query != null) {
                    while (query.moveToNext()) {
                        try {
                            AudioModel audioModel = new AudioModel();
                            audioModel.setId(query.getString(0));
                            try {
                                // A size that fails to format is printed and skipped, so the
                                // model's size stays unset while the row still loads.
                                audioModel.setSize(AudioUtils.formatSize(query.getString(1)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (query.getString(2) != null) {
                                audioModel.setDate(AudioUtils.formatDate(query.getString(2)));
                            } else {
                                audioModel.setDate("1/1/22");
                            }
                            audioModel.setData(query.getString(3));
                            audioModel.setDisplayName(query.getString(4));
                            // A null duration is stored as 0.
                            if (query.getString(5) != null) {
                                audioModel.setDuration(query.getInt(5));
                            } else {
                                audioModel.setDuration(0);
                            }
                            // A null _data path makes new File throw, so the catch below skips
                            // that row.
                            File file = new File(query.getString(3));
                            // A row is kept only when its file exists and its duration is above 0,
                            // so rows with a null or zero duration are dropped even though their
                            // model was filled in.
                            if (file.exists() && query.getInt(5) > 0) {
                                arrayList.add(audioModel);
                            }
                        } catch (Exception e2) {
                            // A row that cannot be read is left out, and the rows after it still load.
                            e2.printStackTrace();
                            e2.getMessage();
                        }
                    }
                    query.close();
                }
                ArrayList arrayList2 = activity.selectedSongs;
                // Rows collect in a local list and are appended in one step after the cursor is
                // read; entries already in selectedSongs stay, and the new ones go after them.
                arrayList2.addAll(arrayList);
                return;
        }
    }
}
