/*
 * Provides the fixtures the ringtone and pieces tests share: an in-memory SQLite table served
 * under MediaStore's authority, rows inserted through the normal content resolver, zero-filled
 * files, and a polling wait for background loading. registerMediaStore must run before any code
 * queries MediaStore. Each call replaces the table, so rows added earlier are gone. addRow and the
 * screens then reach the provider only through the resolver.
 */
package obvevex.audio.sound.effect.equalizer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's MediaStore audio table (SQLite) and files for the ringtone and pieces tests. */
public final class RingtoneTestUtil {

    /** MediaStore's "media" authority over one SQLite table, so selections and orders run for real. */
    public static final class MediaRows extends ContentProvider {
        SQLiteDatabase db;
        /** Every cursor handed out, so a test can see that its reader closed it. */
        public final List<Cursor> cursors = new ArrayList<>();

        @Override public boolean onCreate() {
            // A null path gives an in-memory database that lives as long as this provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table audio (_id integer primary key, _size text, date_modified text, _data text,"
                    + " _display_name text, duration integer, is_music integer, title text, artist text, album text, album_id text)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The caller's selection, arguments and sort order go straight to SQLite. The uri is
            // ignored, so every MediaStore uri reads the same audio table.
            Cursor cursor = db.query("audio", projection, selection, args, null, null, sort);
            cursors.add(cursor);
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The returned uri carries the new row id. A failed insert gives -1 from SQLite.
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    public static MediaRows registerMediaStore() {
        // Each call builds a new provider with an empty table and binds it to the MediaStore
        // authority.
        return Robolectric.buildContentProvider(MediaRows.class).create(MediaStore.AUTHORITY).get();
    }

    /** Adds a music row for the file at path. */
    public static void addRow(String path, String title) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.DATA, path);
        // The display name is the last path segment, for example "cut.wav" for .../My
        // Ringtones/cut.wav.
        v.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(path).getName());
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.ARTIST, "Artist");
        // Size is the file's current length as text. A path with no file gives "0".
        v.put(MediaStore.Audio.Media.SIZE, String.valueOf(new File(path).length()));
        v.put(MediaStore.Audio.Media.DATE_MODIFIED, "1700000000");
        v.put(MediaStore.Audio.Media.DURATION, 500);
        v.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        // The insert goes through the resolver, so the row lands in whichever MediaRows was
        // registered last.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    public static File writeFile(File dir, String name, int bytes) throws IOException {
        // Missing parent folders are created, and an existing file of the same name is
        // overwritten.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Runs the main looper until done holds (background AsyncLoader work runs on its own thread). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times, 10 ms apart, which is about three seconds of real time. If the
        // condition never holds it returns without failing, and the caller's next assertion then
        // reports the problem.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs work posted after the condition became true, such as the adapter's
        // first layout.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
