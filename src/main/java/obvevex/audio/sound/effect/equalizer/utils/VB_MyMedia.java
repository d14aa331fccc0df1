/*
 * Reads the device's music library through MediaStore and turns each row into a VB_Song, keeping
 * only songs whose file path still exists. Songs come back in title order, each with an album-art
 * URI when its album id parses. getAlbumart separately pulls embedded cover art from a URI. The
 * two methods are independent; the instance holds only the context used for the query.
 */
package obvevex.audio.sound.effect.equalizer.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import obvevex.audio.sound.effect.equalizer.model.VB_Song;

import java.io.File;
import java.util.ArrayList;

public class VB_MyMedia {

    private Context context;
    private ContentResolver contentResolver;
    public VB_MyMedia(Context context) {
        this.context=context;
        contentResolver=context.getContentResolver();
    }
    @SuppressLint("Range")
    public ArrayList<VB_Song> getAllListSong(){
        ArrayList<VB_Song> vbSongArrayList=new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver contentResolver1 = context.getContentResolver();
            // Only rows flagged as music are returned, sorted by TITLE, though the stored title
            // comes from DISPLAY_NAME. A failing query is swallowed, leaving the cursor null, so
            // the method returns an empty list.
            cursor = contentResolver1.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ALBUM_ID,

                    },
                    MediaStore.Audio.Media.IS_MUSIC + " != 0",
                    null,
                    MediaStore.Audio.Media.TITLE + " ASC"
            );
        }catch (Exception e){
           String aa=e.getMessage();
        }
        // moveToFirst is false on an empty result, so zero rows also yields an empty list.
        if(cursor !=null && cursor.moveToFirst()){
            do {
                VB_Song vbSong=new VB_Song();
                long idSong=cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artist=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration=cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String path=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String title=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String albumName=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                // Kept as text for the model, then parsed to a long below to build the artwork
                // URI.
                String albumId=cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                vbSong.setDuration(duration);
                vbSong.setArtist(artist);
                vbSong.setData(path);
                vbSong.setTitle(title);
                vbSong.setId(idSong);
                vbSong.setAlbum(albumName);
                vbSong.setIdAlbum(albumId);
                Uri uri=null;
                try {
                    Uri sArtworkUri = Uri
                            .parse("content://media/external/audio/albumart");
                    uri = ContentUris.withAppendedId(sArtworkUri, Long.parseLong(albumId));
                }catch (Exception e){
                    String ee=e.getMessage();
                }
                if (uri!=null)vbSong.setUriImage(uri.toString());
                else vbSong.setUriImage(null);
                // Rows whose DATA path no longer points to an existing file are left out of the
                // result.
                File file = new File(path);
                if (file.exists()) {
                    vbSongArrayList.add(vbSong);
                }
            }while (cursor.moveToNext());
        }
        // Closing releases the cursor once all rows have been copied into songs.
        if (cursor != null) {
            cursor.close();
        }
        return   vbSongArrayList;
    }
    /**
     * Returns the embedded picture bytes of the media at the URI, or null when the source can't be
     * opened or carries no picture; the retriever is released either way, and an error while
     * releasing is ignored.
     */
    public static byte[] getAlbumart(String uri, Context context) {

        byte[] art = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.parse(uri));
            art = retriever.getEmbeddedPicture();
        } catch (Exception e) {
            art = null;
        }
        try {
            retriever.release();
        } catch (Exception e) {
        }
        return art;
    }
}
