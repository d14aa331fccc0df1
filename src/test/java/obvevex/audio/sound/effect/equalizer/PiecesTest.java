/*
 * Unit-checks the shared helpers the screens rely on: time formatting, JSON settings in shared
 * preferences, song index lookup, and the MediaStore song reader over the SQLite provider. It also
 * checks the vertical list view, the composite cache key's equality and digest layout, and a
 * callback holder sent through a Parcel. Each test builds its inputs directly and asserts on
 * return values, except the media test, which goes through RingtoneTestUtil's registered provider.
 */
package obvevex.audio.sound.effect.equalizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import com.bumptech.glide.load.Key;
import callback.RemoteCallbackHolder;
import key.CompositeKey;
import obvevex.audio.sound.effect.equalizer.model.VB_SettingsFucn;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;
import obvevex.audio.sound.effect.equalizer.utils.VB_Config;
import obvevex.audio.sound.effect.equalizer.utils.VB_MyMedia;
import obvevex.audio.sound.effect.equalizer.utils.VB_RecyclerView;
import obvevex.audio.sound.effect.equalizer.utils.VB_Utils;

/** The shared pieces the screens call. */
@RunWith(RobolectricTestRunner.class)
public class PiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only the id is set, since index lookup matches on id alone.
     */
    private static VB_Song song(long id) {
        VB_Song song = new VB_Song();
        song.setId(id);
        return song;
    }

    @Test
    public void utilsTimeSettingsAndIndex() {
        assertEquals("02:05", VB_Utils.convertTime(125000));
        // One full hour keeps the minutes form and shows 60:00. Only 3725000 ms, one hour, two
        // minutes and five seconds, gains an hours field.
        assertEquals("60:00", VB_Utils.convertTime(3600000));
        assertEquals("01:02:05", VB_Utils.convertTime(3725000));

        assertNull(VB_Utils.getSetting(context, "SPVIBRATE"));
        VB_Utils.saveSettings(context, "SPVIBRATE", new VB_SettingsFucn("on"));
        // The setting is stored as JSON text under the given key, in the preferences file named by
        // VB_Config.Pref.
        assertEquals("{\"name\":\"on\"}", context.getSharedPreferences(VB_Config.Pref, 0).getString("SPVIBRATE", null));
        assertEquals(VB_SettingsFucn.class, VB_Utils.getSetting(context, "SPVIBRATE").getClass());

        ArrayList<VB_Song> songs = new ArrayList<>(Arrays.asList(song(4), song(9)));
        assertEquals(1, VB_Utils.getIndexSong(song(9), songs));
        // An id not in the list and a null song both fall back to index 0 rather than -1.
        assertEquals(0, VB_Utils.getIndexSong(song(5), songs));
        assertEquals(0, VB_Utils.getIndexSong(null, songs));
    }

    @Test
    public void mediaSongsOfExistingFilesAndAVerticalList() throws Exception {
        RingtoneTestUtil.MediaRows rows = RingtoneTestUtil.registerMediaStore();
        File music = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "");
        RingtoneTestUtil.addRow(RingtoneTestUtil.writeFile(music, "b.mp3", 10).getAbsolutePath(), "Beta");
        // This row points at a file that is never written. The reader must drop it, which leaves 2
        // of the 3 rows.
        RingtoneTestUtil.addRow(new File(music, "gone.mp3").getAbsolutePath(), "Gamma");
        RingtoneTestUtil.addRow(RingtoneTestUtil.writeFile(music, "a.mp3", 10).getAbsolutePath(), "Alpha");
        ArrayList<VB_Song> songs = new VB_MyMedia(context).getAllListSong();
        assertEquals(2, songs.size());
        // a.mp3 was inserted after b.mp3 yet comes first. The title returned is the file name, not
        // the row's "Alpha" title.
        assertEquals("a.mp3", songs.get(0).getTitle());
        assertEquals("Artist", songs.get(1).getArtist());
        // the song list's cursor is closed, with rows and without
        assertTrue(rows.cursors.get(0).isClosed());
        // Registering again swaps in a new provider with an empty table. The empty-result path is
        // therefore read from a table with no rows.
        RingtoneTestUtil.MediaRows empty = RingtoneTestUtil.registerMediaStore();
        assertTrue(new VB_MyMedia(context).getAllListSong().isEmpty());
        assertTrue(empty.cursors.get(0).isClosed());

        LinearLayoutManager layout = (LinearLayoutManager) new VB_RecyclerView(context, null).getLayoutManager();
        assertEquals(LinearLayoutManager.VERTICAL, layout.getOrientation());
    }

    /** A key of fixed bytes. */
    private static final class BytesKey implements Key {
        final String text;
        BytesKey(String text) { this.text = text; }
        /**
         * The digest receives just the UTF-8 bytes of text, so the composite digest below can be
         * predicted byte for byte.
         */
        @Override public void updateDiskCacheKey(MessageDigest digest) { digest.update(text.getBytes(StandardCharsets.UTF_8)); }
        @Override public boolean equals(Object o) { return o instanceof BytesKey && ((BytesKey) o).text.equals(text); }
        @Override public int hashCode() { return text.hashCode(); }
    }

    @Test
    public void compositeKeyEqualityAndDigestOrder() throws Exception {
        CompositeKey key = new CompositeKey(1, new BytesKey("ab"));
        assertEquals(key, new CompositeKey(1, new BytesKey("ab")));
        assertEquals(key.hashCode(), new CompositeKey(1, new BytesKey("ab")).hashCode());
        assertNotEquals(key, new CompositeKey(2, new BytesKey("ab")));
        assertNotEquals(key, new CompositeKey(1, new BytesKey("ba")));
        assertNotEquals(key.hashCode(), new CompositeKey(2, new BytesKey("ab")).hashCode());

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        // The digest input is the inner key's bytes 'a','b' first, then the int 1 as four
        // big-endian bytes 0,0,0,1. Swapping that order changes the hash.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(new byte[]{'a', 'b', 0, 0, 0, 1}), digest.digest());
    }

    @Test
    public void callbackHolderThroughAParcelReachesTheOriginal() {
        final Bundle[] got = new Bundle[1];
        final int[] code = new int[1];
        // The array cells let the anonymous callback report what it received back to the test
        // body.
        RemoteCallbackHolder original = new RemoteCallbackHolder() {
            @Override
            public void onCallbackResult(int resultCode, Bundle bundle) {
                code[0] = resultCode;
                got[0] = bundle;
            }
        };
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // The read must start at the beginning of what was just written.
        parcel.setDataPosition(0);
        RemoteCallbackHolder copy = RemoteCallbackHolder.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Bundle data = new Bundle();
        data.putString("file", "a.wav");
        // The call is made on the copy made from the parcel, yet it must reach the original's
        // override.
        copy.onCallbackResult(7, data);
        assertEquals(7, code[0]);
        assertEquals("a.wav", got[0].getString("file"));
    }
}
