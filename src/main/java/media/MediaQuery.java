/*
 * Set contentUri, context and path, then call load. load queries the title and artist of the row
 * whose DATA column equals path and copies them into displayTitle and artistName. When no row
 * matches, both fields keep whatever they already held, such as a title set from titleFromPath.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Looks up an audio file's title and artist in MediaStore by its path; the title taken from the
 * path stays when MediaStore has no row for it.
 */
public final class MediaQuery {
    public Uri contentUri;
    public Context context;
    public String path;
    public CharSequence displayTitle;
    public CharSequence artistName;

    /** The file name without folder and extension: "/music/a.mp3" gives "a". */
    public static String titleFromPath(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 keeps a name like ".mp3" whole, and a name without a dot comes back
        // unchanged.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public void load() {
        Cursor cursor = context.getContentResolver().query(contentUri,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST},
                MediaStore.Audio.Media.DATA + " = ?", new String[]{path}, null);
        if (cursor.moveToFirst()) {
            displayTitle = cursor.getString(0);
            artistName = cursor.getString(1);
        }
        cursor.close();
    }
}
