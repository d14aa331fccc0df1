/*
 * Drives the my-ringtones screen end to end under Robolectric over a SQLite-backed MediaStore and
 * real files under Downloads. Each test writes files and MediaStore rows first, then opens the
 * activity and waits for its background loading to attach an adapter. After that it taps tabs and
 * rows and reads the activity's lists, visibility flags and shared player holder. Playback is
 * checked through Robolectric's shadow MediaPlayer. That player only prepares paths registered
 * with a duration, or paths registered to throw.
 */
package obvevex.audio.sound.effect.equalizer;

import static obvevex.audio.sound.effect.equalizer.RingtoneTestUtil.addRow;
import static obvevex.audio.sound.effect.equalizer.RingtoneTestUtil.waitFor;
import static obvevex.audio.sound.effect.equalizer.RingtoneTestUtil.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.audio.list.PlayingAudioViewHolder;
import obvevex.audio.sound.effect.equalizer.model.AudioModel;
import obvevex.audio.sound.effect.equalizer.screens.MyRingtoneActivity;

/** My ringtones lists the name and trimmed ringtones, plays and stops a row. */
@RunWith(RobolectricTestRunner.class)
public class MyRingtoneTest {
    /**
     * Root for every fixture directory. Robolectric gives each test a fresh external storage, so
     * files do not leak between tests.
     */
    private final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    @Before
    public void setUp() {
        // Each test gets a new, empty audio table. It must be registered before the activity is
        // built, because the activity queries it while loading.
        RingtoneTestUtil.registerMediaStore();
    }

    /**
     * setup() runs create, start and resume. The lists are filled off the main thread, so the
     * adapter check waits instead of asserting right away.
     */
    private ActivityController<MyRingtoneActivity> open() throws InterruptedException {
        ActivityController<MyRingtoneActivity> controller = Robolectric.buildActivity(MyRingtoneActivity.class).setup();
        MyRingtoneActivity activity = controller.get();
        waitFor(() -> activity.songList.getAdapter() != null);
        return controller;
    }

    private static List<String> names(ArrayList<AudioModel> items) {
        List<String> names = new ArrayList<>();
        for (AudioModel m : items) {
            names.add(m.getDisplayName());
        }
        return names;
    }

    /**
     * Idling first lets pending layout and posted adapter updates run. If a position is not laid
     * out yet, the lookup returns null and the caller's next access throws.
     */
    private static PlayingAudioViewHolder row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return (PlayingAudioViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Registers a 60000 ms duration with zero preparation delay for this path. The shadow player
     * can then prepare it, and it completes after 60 simulated seconds.
     */
    private static void playable(File file) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void listsBothKindsPlaysAndStops() throws Exception {
        // Only Anna.wav is expected on the name tab. The 100-byte tiny.wav and the .txt file in
        // the same folder are written so the test can show they are left out.
        File dir = new File(downloads, RuntimeEnvironment.getApplication().getString(R.string.ringtone_maker));
        File anna = writeFile(dir, "Anna.wav", 200);
        writeFile(dir, "tiny.wav", 100);
        writeFile(dir, "notes.txt", 200);
        File cut = writeFile(new File(downloads, "My Ringtones"), "cut.wav", 300);
        addRow(cut.getAbsolutePath(), "cut");
        // song.wav has a MediaStore row, like cut.wav, but it sits under Music. It must not appear
        // among the trimmed items.
        addRow(writeFile(new File(downloads, "Music"), "song.wav", 300).getAbsolutePath(), "song");
        playable(anna);
        playable(cut);

        ActivityController<MyRingtoneActivity> controller = open();
        MyRingtoneActivity activity = controller.get();
        assertEquals(List.of("Anna.wav"), names(activity.pendingItems));
        assertEquals(List.of("cut.wav"), names(activity.allItems));
        assertEquals(View.VISIBLE, activity.songList.getVisibility());
        assertEquals(View.GONE, activity.footerLayout.getVisibility());

        // a tap plays, the playing row's icon stops it
        row(activity.songList, 0).itemView.performClick();
        // One MediaPlayer is shared by every row and both tabs. The later checks keep using this
        // reference after switching lists.
        MediaPlayer player = (MediaPlayer) activity.playerHolder.player;
        assertTrue(player.isPlaying());
        assertEquals(0, activity.playerHolder.selected);
        row(activity.songList, 0).playIcon.performClick();
        assertFalse(player.isPlaying());
        // A selected value of -1 means no row is marked as playing.
        assertEquals(-1, activity.playerHolder.selected);

        // the trimmed tab; pausing the screen stops playback
        activity.firstOptionLayout.performClick();
        assertEquals(View.VISIBLE, activity.ringtoneList.getVisibility());
        assertEquals("cut.wav", row(activity.ringtoneList, 0).title.getText().toString());
        row(activity.ringtoneList, 0).itemView.performClick();
        assertTrue(player.isPlaying());
        // Pausing the activity must stop the shared player, even though no row was tapped.
        controller.pause();
        assertFalse(player.isPlaying());

        // back on the name tab, the end of the file clears the mark
        activity.secondOptionLayout.performClick();
        row(activity.ringtoneList, 0).itemView.performClick();
        assertEquals(0, activity.playerHolder.selected);
        // Sixty-one seconds of simulated time passes the 60000 ms duration set by playable, so the
        // completion callback fires. That callback is what resets selected to -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(player.isPlaying());
        assertEquals(-1, activity.playerHolder.selected);
    }

    @Test
    public void footerWhenAListIsEmpty() throws Exception {
        // Only a name ringtone exists and no trimmed rows. So the trimmed tab is the empty one and
        // the only one that shows the footer.
        writeFile(new File(downloads, RuntimeEnvironment.getApplication().getString(R.string.ringtone_maker)), "Anna.wav", 200);
        MyRingtoneActivity activity = open().get();
        assertEquals(View.GONE, activity.footerLayout.getVisibility());
        activity.firstOptionLayout.performClick();
        assertEquals(View.VISIBLE, activity.footerLayout.getVisibility());
        activity.secondOptionLayout.performClick();
        assertEquals(View.GONE, activity.footerLayout.getVisibility());
    }

    @Test
    public void tabsTappedBeforeAnyAdapterShowTheirOwnList() throws Exception {
        writeFile(new File(downloads, RuntimeEnvironment.getApplication().getString(R.string.ringtone_maker)), "Anna.wav", 200);
        addRow(writeFile(new File(downloads, "My Ringtones"), "cut.wav", 300).getAbsolutePath(), "cut");
        MyRingtoneActivity activity = open().get();
        assertEquals(List.of("Anna.wav"), names(activity.playerHolder.items));

        // Clearing the holder mimics a tab tapped before any adapter exists. The tab click must
        // then build a new holder holding only that tab's items.
        activity.playerHolder = null;
        activity.firstOptionLayout.performClick();
        waitFor(() -> activity.playerHolder != null);
        assertEquals(List.of("cut.wav"), names(activity.playerHolder.items));

        activity.playerHolder = null;
        activity.secondOptionLayout.performClick();
        waitFor(() -> activity.playerHolder != null);
        // The player holder is itself the adapter set on the list.
        assertEquals(activity.playerHolder, activity.songList.getAdapter());
        assertEquals(List.of("Anna.wav"), names(activity.playerHolder.items));
    }

    @Test
    public void anUnreadableFileIsNotShownPlaying() throws Exception {
        File anna = writeFile(new File(downloads, RuntimeEnvironment.getApplication().getString(R.string.ringtone_maker)), "Anna.wav", 200);
        // setDataSource for this path throws, so the tap's prepare path fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(anna.getAbsolutePath()), new IOException("unreadable"));
        MyRingtoneActivity activity = open().get();
        MediaPlayer player = (MediaPlayer) activity.playerHolder.player;
        // With ASSERT, any player call made in an invalid state fails the test. So after the
        // failed load the code must not call start or similar methods.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        row(activity.songList, 0).itemView.performClick();
        assertFalse(player.isPlaying());
        assertEquals(-1, activity.playerHolder.selected);
    }
}
