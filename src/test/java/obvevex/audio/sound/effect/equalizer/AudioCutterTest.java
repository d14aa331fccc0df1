/*
 * Robolectric tests that run the real picker and trimmer. BucketRows answers MediaStore queries
 * from an in-memory SQLite table. Helpers write WAV files into the app's files directory and open
 * AudioTrimActivity with FILE_PATH, and waitFor polls until loading, saving, playback or recording
 * reach the asserted state. Shadow classes supply the dialogs, media scanner, AudioTrack and
 * AudioRecord, and each test builds its own provider and files.
 */
package obvevex.audio.sound.effect.equalizer;

import static obvevex.audio.sound.effect.equalizer.RingtoneTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import obvevex.audio.sound.effect.equalizer.screens.SongSelectionActivity;
import obvevex.audio.sound.effect.equalizer.trimmer.AudioTrimActivity;

/** The song picker and the trimmer (load, select, save, play, record). */
@RunWith(RobolectricTestRunner.class)
public class AudioCutterTest {
    /**
     * The sample rate of every generated WAV, also used to work out expected sizes and the pacing
     * of fake audio.
     */
    private static final int RATE = 44100;

    /** MediaStore's "media" authority over one SQLite table with the bucket columns. */
    public static final class BucketRows extends ContentProvider {
        SQLiteDatabase db;

        @Override public boolean onCreate() {
            // create(null) opens an in-memory database, so each provider instance starts with an
            // empty table.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table audio (_id integer primary key, _size text, date_modified text, _data text,"
                    + " _display_name text, duration integer, is_music integer, bucket_id text, bucket_display_name text,"
                    + " title text, artist text)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI is ignored: every query reads the one table with the caller's projection,
            // selection, arguments and sort.
            return db.query("audio", projection, selection, args, null, null, sort);
        }
        /**
         * Insert returns the URI it was given rather than a URI for the new row.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { db.insert("audio", null, values); return uri; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Inserts one row for a file into the provider. Its text size "2048" is what the picker shows
     * as "2 KB", and its bucket columns decide the folder.
     */
    private static void addSong(File file, String bucketId, String bucket) {
        ContentValues v = new ContentValues();
        v.put("_data", file.getPath());
        v.put("_display_name", file.getName());
        v.put("_size", "2048");
        v.put("duration", 1000);
        v.put("bucket_id", bucketId);
        v.put("bucket_display_name", bucket);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** A mono 16-bit WAV whose samples are a 440 Hz tone. */
    private static File writeWav(String name, double seconds) throws IOException {
        // Example: 20 s gives 882000 samples, so 1764000 data bytes follow the 44-byte header.
        int count = (int) (seconds * RATE);
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * count).order(ByteOrder.LITTLE_ENDIAN);
        // Format 1, one channel, byte rate 2 × RATE and block align 2: the 16-bit PCM layout that
        // SoundFile reads itself rather than decoding.
        b.put("RIFF".getBytes()).putInt(36 + 2 * count).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(RATE).putInt(2 * RATE).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * count);
        for (int i = 0; i < count; i++) {
            // An amplitude of 8000 keeps every frame's RMS gain above zero.
            b.putShort((short) (8000 * Math.sin(i * 2 * Math.PI * 440 / RATE)));
        }
        return write(name, b.array());
    }

    private static File write(String name, byte[] bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static AudioTrimActivity openTrimmer(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioTrimActivity.class).putExtra("FILE_PATH", path);
        // setup moves the activity through create to resume before it is returned.
        return Robolectric.buildActivity(AudioTrimActivity.class, intent).setup().get();
    }

    private static AudioTrimActivity loaded(String path) throws InterruptedException {
        AudioTrimActivity activity = openTrimmer(path);
        // A non-null audioPlayer is taken as the sign that loading has finished.
        waitFor(() -> activity.audioPlayer != null);
        return activity;
    }

    private static String latestTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog was ever shown; otherwise the latest dialog's title as text.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    private static String rowText(RecyclerView list, int row, int titleId, int subtitleId) {
        // The row must already be laid out, as findViewHolderForAdapterPosition returns null for
        // rows that are not.
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(titleId)).getText() + "|" + ((TextView) item.findViewById(subtitleId)).getText();
    }

    @Test
    public void pickerListsFoldersAndSongsAndOpensTheTrimmer() throws Exception {
        // Registered under MediaStore.AUTHORITY, so the activity's MediaStore queries reach this
        // test table.
        Robolectric.buildContentProvider(BucketRows.class).create(MediaStore.AUTHORITY);
        addSong(write("a.mp3", new byte[2048]), "1", "Music");
        addSong(write("b.mp3", new byte[2048]), "1", "Music");
        addSong(write("c.mp3", new byte[2048]), "2", "Ringtones");
        // A row for a missing file: its folder counts and lists it, while selectedSongs and the
        // songs tab leave it out.
        addSong(new File("/nowhere/gone.mp3"), "2", "Ringtones");
        SongSelectionActivity activity = Robolectric.buildActivity(SongSelectionActivity.class).setup().get();
        // Waits for the folder adapter and the three existing songs.
        waitFor(() -> activity.songListView.getAdapter() != null && activity.selectedSongs.size() == 3);

        RecyclerView folders = activity.songListView;
        // Rows group by bucket_id, so two buckets give two folders, each with its row count.
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals("Music|2 Files", rowText(folders, 0, 2131362628, 2131362629));
        assertEquals("Ringtones|2 Files", rowText(folders, 1, 2131362628, 2131362629));

        // A folder tap shows only its songs; back returns to the folders, a second back leaves.
        folders.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> true);
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals(View.VISIBLE, activity.albumListView.getVisibility());
        assertEquals(2, activity.albumListView.getAdapter().getItemCount());
        // The first Ringtones row is c.mp3, with its size taken from the _size column.
        assertEquals("c.mp3|2 KB", rowText(activity.albumListView, 0, 2131362591, 2131362588));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(View.GONE, activity.albumListView.getVisibility());
        // The first back only returns from the folder's songs to the folders.
        assertFalse(activity.isFinishing());

        // The songs tab lists every existing song; a tap opens the trimmer with its path.
        activity.songsLayout.performClick();
        waitFor(() -> true);
        assertEquals(3, activity.albumListView.getAdapter().getItemCount());
        // Position 2 of the three songs is the one the intent's path shows to be c.mp3.
        activity.albumListView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioTrimActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("FILE_PATH").endsWith("/c.mp3"));
        activity.onBackPressed();
        // With the folders showing, back finishes the picker.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trimmerLoadsSelectsTypedRangeAndSavesIt() throws Exception {
        // MediaStore's title and artist for the file's path name the screen and the saved file.
        Robolectric.buildContentProvider(BucketRows.class).create(MediaStore.AUTHORITY);
        File tone = writeWav("tone.wav", 20);
        ContentValues row = new ContentValues();
        row.put("_data", tone.getPath());
        row.put("title", "My Song!");
        row.put("artist", "Band");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        // The 20 s tone is loaded, and its MediaStore row is matched by path.
        AudioTrimActivity activity = loaded(tone.getPath());
        // Title and artist joined by " - " form the screen title.
        assertEquals("My Song! - Band", activity.getTitle().toString());
        // The 1764000 data bytes are read in two 1 MiB steps reporting 0 and about 0.59, so
        // progress above zero reached the dialog.
        assertTrue(activity.loadDialog.getProgress() > 0);
        assertTrue(activity.waveFormView.isReady);
        assertEquals(0, activity.startPixel);
        // The default selection is 0 to 15 s, which fits inside the 20 s file, so maxWidth does
        // not cap it.
        assertEquals(activity.waveFormView.secondsToPixels(15), activity.endPixel);
        assertEquals(15.0, activity.waveFormView.pixelsToSeconds(activity.endPixel), 0.03);
        assertFalse(activity.loadDialog.isShowing());

        // Each setText fires TrimTextWatcher, which moves the matching marker at once.
        activity.startTimeView.setText("2");
        activity.endTimeView.setText("5.5");
        assertEquals(2.0, activity.waveFormView.pixelsToSeconds(activity.startPixel), 0.03);
        assertEquals(5.5, activity.waveFormView.pixelsToSeconds(activity.endPixel), 0.03);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "My Ringtones");
        // Saving the same title twice gives a second name with a 1 suffix; the title's space and
        // "!" do not appear in the file name.
        for (String name : new String[]{"MySong.wav", "MySong1.wav"}) {
            activity.saveButton.performClick();
            // join waits for the SaveWorker, then waitFor lets the posted Success dialog show.
            activity.saveThread.join(5000);
            waitFor(() -> "Success".equals(latestTitle()));
            assertEquals("Success", latestTitle());
            // Expected size: 44 + 3.5 × 44100 × 2 = 308744 bytes, give or take 2048 bytes, which
            // is one mono frame.
            File saved = new File(dir, name);
            // (5.5 - 2) s of mono 16-bit samples after the 44-byte header, to within a frame.
            assertEquals(44 + 3.5 * RATE * 2, saved.length(), 1024 * 2);
            // The saved path was handed to the media scanner.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }

        // A file shorter than 15 s is selected whole; with no MediaStore row its title is its name.
        AudioTrimActivity shorter = loaded(writeWav("short.wav", 3).getPath());
        assertEquals("short", shorter.title);
        // The 15 s default end is capped at maxWidth, which here is the 3 s end of the waveform.
        assertEquals(shorter.maxWidth, shorter.endPixel);
        assertEquals(3.0, shorter.waveFormView.pixelsToSeconds(shorter.endPixel), 0.03);
    }

    @Test
    public void unreadableFileShowsError() throws Exception {
        // Five bytes are neither a RIFF file nor media the decoder can open, so the load fails and
        // shows an "Error" dialog.
        AudioTrimActivity activity = openTrimmer(write("broken.mp3", new byte[]{1, 2, 3, 4, 5}).getPath());
        waitFor(() -> "Error".equals(latestTitle()));
        assertEquals("Error", latestTitle());
        // The waveform never became ready, and the load dialog was closed anyway.
        assertFalse(activity.waveFormView.isReady);
        assertFalse(activity.loadDialog.isShowing());
    }

    @Test
    public void playbackOfTheSelectionStopsAtTheEndMarker() throws Exception {
        AudioTrimActivity activity = loaded(writeWav("play.wav", 10).getPath());
        // A 0.5 s selection, from 1 s to 1.5 s, in a 10 s file.
        activity.startTimeView.setText("1");
        activity.endTimeView.setText("1.5");
        // The track takes samples ten times faster than real time.
        long[] written = {0};
        ShadowAudioTrack.OnAudioDataWrittenListener pace = (track, bytes, format) -> {
            written[0] += bytes.length;
            try {
                // Sleeps a tenth of the bytes' real duration. One 2048-byte mono frame is 2048 ×
                // 1000 / 88200 = 23 ms of sound, so the sleep is 2 ms.
                Thread.sleep(bytes.length * 1000L / (RATE * 2) / 10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        };
        // Registered before play, so every write from PlaybackThread is counted and paced.
        ShadowAudioTrack.addAudioDataListener(pace);
        try {
            activity.playButton.performClick();
            // isPlaying is already true right after the click, before the wait begins.
            assertTrue(activity.isPlaying);
            // The display draws the waveform each frame; each draw runs the next display step.
            Canvas screen = new Canvas(Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888));
            waitFor(() -> {
                activity.waveFormView.draw(screen);
                return !activity.isPlaying;
            });
        } finally {
            // The listener is static on ShadowAudioTrack, so it is removed even when the wait
            // fails.
            ShadowAudioTrack.removeAudioDataListener(pace);
        }
        assertFalse(activity.isPlaying);
        // The waveform's playback field is back at -1 once playback has stopped.
        assertEquals(-1, activity.waveFormView.playback);
        // Stopped near 1.5 s, long before the end of the 10 s file.
        assertTrue(activity.audioPlayer.getPosition() >= 1500);
        // Fewer than 88200 bytes, one second of mono sound, were written, so the track did not
        // play on toward the 10 s end.
        assertTrue(written[0] < RATE * 2);
    }

    @Test
    public void recordingBecomesASound() throws Exception {
        // Each read sleeps for the real duration of the requested bytes and fills the high bytes
        // with a repeating pattern, so audio arrives at real-time pace and is not silent.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size * 1000L / (RATE * 2));
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                for (int i = offset; i < offset + size; i += 2) {
                    buffer[i + 1] = (byte) (i % 64);
                }
                return size;
            }
        });
        // The path "record" makes the trimmer record instead of loading a file, with the recording
        // dialog showing.
        AudioTrimActivity activity = openTrimmer("record");
        assertEquals("Recording...", String.valueOf(shadowOf(activity.recordDialog).getTitle()));
        // About 1.2 s of recording, which the time view later shows as 0:01 or 0:02.
        Thread.sleep(1200);
        // The positive button ends the recording, and the trimmer then builds a sound from what
        // was captured.
        activity.recordDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.audioPlayer != null);
        assertTrue(String.valueOf(activity.recordTimeView.getText()).matches("0:0[12]"));
        assertNotNull(activity.soundFile);
        assertTrue(activity.soundFile.numFrames > 0);
        assertTrue(activity.waveFormView.isReady);
        // A recording shorter than 15 s is selected whole, up to maxWidth.
        assertEquals(activity.maxWidth, activity.endPixel);
        // Ending the recording this way keeps the trimmer open.
        assertFalse(activity.isFinishing());
    }
}
