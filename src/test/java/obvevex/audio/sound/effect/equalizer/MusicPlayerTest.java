/*
 * Exercises the music list, the now-playing screen, the main screen's mini player and
 * MediaPlayerService against generated WAV files registered in MediaStore. The service and the
 * screens keep playback state in static fields, so setUp resets them and tearDown destroys every
 * service and screen a test created. Screens start the service by intent; runStartedService plays
 * the system's part by delivering each queued intent to one shared service instance. broadcast
 * sends player commands the way the notification's actions do. The MediaPlayer shadow plays each
 * file for the duration registered for it, so advancing the looper clock moves playback forward
 * and triggers track ends.
 */
package obvevex.audio.sound.effect.equalizer;

import static obvevex.audio.sound.effect.equalizer.RingtoneTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.audio.list.SongViewHolder;
import app.util.AudioUtils;
import helpers.PlayerCommands;
import obvevex.audio.sound.effect.equalizer.model.VB_EvenBusService;
import obvevex.audio.sound.effect.equalizer.model.VB_SettingsFucn;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;
import obvevex.audio.sound.effect.equalizer.screens.DetailActivity;
import obvevex.audio.sound.effect.equalizer.screens.MusicListActivity;
import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;
import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;
import obvevex.audio.sound.effect.equalizer.utils.VB_MyMedia;
import obvevex.audio.sound.effect.equalizer.utils.VB_Utils;
import playback.RemoteControlReceiver;

/** Music list, now-playing screen, mini player and the playback service on WAV songs. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    /**
     * Compared with the resource id that the play button's drawable was created from.
     */
    private static final int PAUSE_ICON = 2131231211;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds at most one controller: the first start builds it, and later commands are delivered to
     * that same instance.
     */
    private final List<ServiceController<MediaPlayerService>> services = new ArrayList<>();
    /**
     * Every screen opened through open, so tearDown can destroy it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Absolute paths of songs a, b and c in creation order. Tests compare an index here with the
     * playing data source.
     */
    private final List<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // These statics outlive a single screen or service, so they are reset here so that no test
        // sees another test's list, playlist, player or pending play.
        MusicListActivity.songs = new ArrayList();
        MediaPlayerService.playlist.clear();
        MediaPlayerService.musicPlayer = null;
        MediaPlayerService.songIndex = 0;
        NewMainActivity.currentSong = null;
        AudioUtils.playPending = false;
        MediaPlayerService.isServiceAlive = true;
        // animations off, as the host's setting allows: the music list's art spins without end
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        // The MediaStore provider must be registered before wav adds a row for each file.
        RingtoneTestUtil.registerMediaStore();
        // Three 500 ms songs, a, b and c.
        for (String name : new String[]{"a", "b", "c"}) {
            paths.add(wav(name, 500));
        }
    }

    @After
    public void tearDown() {
        for (ServiceController<MediaPlayerService> service : services) {
            // A still-pending art load is cancelled before the service it belongs to is destroyed.
            if (service.get().artLoadTask != null) {
                service.get().artLoadTask.cancel(true);
            }
            service.destroy();
        }
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    /** A short WAV file with its MediaStore row, playable for durationMs by the MediaPlayer shadow. */
    private String wav(String name, int durationMs) throws Exception {
        // The file lives in the app's cache directory and is named after the song plus ".wav", the
        // title the screens show.
        File file = new File(app.getCacheDir(), name + ".wav");
        // A 44-byte RIFF header followed by 1600 data bytes. ByteBuffer defaults to big-endian, so
        // little-endian is set, as WAV requires.
        ByteBuffer b = ByteBuffer.allocate(44 + 1600).order(ByteOrder.LITTLE_ENDIAN);
        // The header declares PCM format 1, one channel, 8000 Hz, a byte rate of 16000 (8000
        // samples of 2 bytes), block align 2 and 16 bits per sample. The 1600 data bytes are 800
        // samples, 0.1 s of silence. The RIFF size of 36 + 1600 counts everything after the first
        // 8 bytes.
        b.put("RIFF".getBytes()).putInt(36 + 1600).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(1600);
        Files.write(file.toPath(), b.array());
        RingtoneTestUtil.addRow(file.getAbsolutePath(), name);
        // The shadow does not decode the file. It plays for the durationMs registered for this
        // data source, regardless of the 0.1 s in the header, and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file.getAbsolutePath();
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        // The controller is recorded before setup, so tearDown destroys every screen this method
        // built.
        screens.add(controller);
        return controller.setup().get();
    }

    /** Runs the service command the screens last started, as the system would. */
    private MediaPlayerService runStartedService() {
        // The oldest service intent not yet consumed, started by a screen, a receiver or the test
        // itself.
        Intent intent = shadowOf(app).getNextStartedService();
        if (!services.isEmpty()) {
            // Later commands reach the same instance without a second create, with rising start
            // ids (2, 3, ...), just as repeated starts reach a running service.
            services.get(0).withIntent(intent).startCommand(0, services.size() + 1);
        } else {
            services.add(Robolectric.buildService(MediaPlayerService.class, intent).create().startCommand(0, 1));
        }
        // Drains the work the command posted, such as preparing and starting the player, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return services.get(0).get();
    }

    /** The service playing song index of the MediaStore list, started as a list tap starts it. */
    private MediaPlayerService playing(int index) {
        // Loads the song list the screens use from MediaStore so that index refers to it. With the
        // "listclick" action the service plays the song at that index.
        MusicListActivity.songs = new VB_MyMedia(app).getAllListSong();
        app.startService(new Intent(app, MediaPlayerService.class).putExtra("position song", index).putExtra("action next", "listclick"));
        return runStartedService();
    }

    private static String playingPath() {
        // Fails unless something is playing. Returns the player's data source as text, to compare
        // with DataSource.toDataSource(path).toString().
        assertTrue(MediaPlayerService.musicPlayer.isPlaying());
        return shadowOf(MediaPlayerService.musicPlayer.mediaPlayer).getDataSource().toString();
    }

    private void broadcast(String action, String value) {
        // Sends a command the way the app's notification and screens do. Idling delivers it to the
        // service before this returns.
        PlayerCommands.send(app, action, value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(ImageView view) {
        // The resource id the view's drawable was created from, so icons can be compared with
        // R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    public static final class Events {
        /**
         * Kept in arrival order, so a test can compare the exact sequence of commands the service
         * reported.
         */
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void on(VB_EvenBusService event) {
            if (!event.getMsg().matches("\\d+")) { // not the once-a-second progress
                messages.add(event.getMsg());
            }
        }
    }

    @Test
    public void musicListShowsSongsAndATapPlaysIt() throws Exception {
        MusicListActivity list = open(Robolectric.buildActivity(MusicListActivity.class));
        // The list loads its songs asynchronously, so the test polls until the static list has
        // been filled.
        waitFor(() -> !MusicListActivity.songs.isEmpty());
        assertEquals(3, list.songList.getAdapter().getItemCount());
        // Before anything has played, the player bar shows the first song.
        assertEquals("a.wav", list.titleText.getText().toString());

        ((SongViewHolder) list.songList.findViewHolderForAdapterPosition(1)).container.performClick();
        // The tap updates the bar's title at once, before the service has run.
        assertEquals("b.wav", list.titleText.getText().toString());
        // peek leaves the intent queued, so runStartedService can still deliver it.
        assertEquals(1, shadowOf(app).peekNextStartedService().getIntExtra("position song", -1));
        runStartedService();
        assertEquals(DataSource.toDataSource(paths.get(1)).toString(), playingPath());
        // Once playback starts, the bar's button switches to the icon compared here.
        assertEquals(PAUSE_ICON, icon(list.playButton));
        shadowOf(Looper.getMainLooper()).idle();
        SongViewHolder row = (SongViewHolder) list.songList.findViewHolderForAdapterPosition(1);
        // After idling, the list redraws and highlights the playing row's title.
        assertEquals(Color.parseColor("#fdc602"), row.title.getCurrentTextColor());
        // The last played song is saved under "MySong".
        assertTrue(list.prefs.getString("MySong", "").contains("b.wav"));
        // the ongoing notification shows the song
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).size());

        // the bar's next button, then a tap on the bar opens the now-playing screen on the new song
        list.nextButton.performClick();
        // The bar's next button goes through the service, moving playback from b to c.
        runStartedService();
        assertEquals("c.wav", list.titleText.getText().toString());
        list.playerBar.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The intent that opens the now-playing screen carries the current song, now c.
        assertEquals("c.wav", ((VB_Song) detail.getSerializableExtra("put song to main detail")).getTitle());
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        // The service starts on the last of three songs. Next wraps from 2 to 0, previous wraps
        // from 0 back to 2, and a direct playPrevious then steps from 2 to 1.
        MediaPlayerService service = playing(2);
        broadcast("action next", "");
        assertEquals(0, MediaPlayerService.songIndex);
        assertEquals(DataSource.toDataSource(paths.get(0)).toString(), playingPath());
        broadcast("action previous", "");
        assertEquals(2, MediaPlayerService.songIndex);
        service.playPrevious();
        assertEquals(1, MediaPlayerService.songIndex);
    }

    @Test
    public void shuffleWithTwoSongsAlwaysChangesSong() throws Exception {
        // With c's file deleted, the list read in playing holds two songs.
        new File(paths.get(2)).delete();
        playing(0);
        // A non-null setting under this key turns shuffle on. With two songs, every next must pick
        // the other one, so the index alternates 1, 0, 1, ..., which is i % 2 for i from 1 to 10.
        VB_Utils.saveSettings(app, "save random song", new VB_SettingsFucn("save random song"));
        for (int i = 1; i <= 10; i++) {
            broadcast("action next", "");
            assertEquals(i % 2, MediaPlayerService.songIndex);
        }
    }

    @Test
    public void trackEndRepeatsWithReplayElseNextSong() {
        playing(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Song b plays for 500 ms. Replay is switched on, and after 700 ms the track has ended, so
        // a fresh MediaPlayer must be playing b again at index 1.
        Object first = MediaPlayerService.musicPlayer.mediaPlayer;
        VB_Utils.saveSettings(app, "replay song", new VB_SettingsFucn("replay song"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNotSame(first, MediaPlayerService.musicPlayer.mediaPlayer);
        assertEquals(1, MediaPlayerService.songIndex);
        assertEquals(DataSource.toDataSource(paths.get(1)).toString(), playingPath());

        // Clearing replay stores null. The restarted b ends 500 ms later, and that end must move
        // on to c at index 2.
        VB_Utils.saveSettings(app, "replay song", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, MediaPlayerService.songIndex);
        assertEquals(DataSource.toDataSource(paths.get(2)).toString(), playingPath());
    }

    @Test
    public void notificationActionsReachTheService() {
        playing(0);
        Events subscriber = new Events();
        List<String> events = subscriber.messages;
        EventBus.getDefault().register(subscriber);
        try {
            // "action play" toggles playback: the first sends a pause, the second resumes.
            broadcast("action play", "");
            assertFalse(MediaPlayerService.musicPlayer.isPlaying());
            broadcast("action play", "");
            assertTrue(MediaPlayerService.musicPlayer.isPlaying());
            // The value is read as a position in milliseconds.
            broadcast("seek to seerBar", "300");
            assertEquals(300, MediaPlayerService.musicPlayer.mediaPlayer.getCurrentPosition());

            // Close stops playback and cancels the only notification, leaving none.
            broadcast("action close", "");
            assertFalse(MediaPlayerService.musicPlayer.isPlaying());
            assertEquals(0, shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).size());
            broadcast("action click notification", "");
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(MusicListActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
            // Each command posts exactly one non-progress message, in the order the commands were
            // sent.
            assertEquals(List.of("pause song", "play song", "close notification", "action click notification"), events);

            // a media button: its receiver hands the key to the service (which passes it to the session)
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, RemoteControlReceiver.class)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
            // The receiver must forward the key event to MediaPlayerService inside a service
            // intent.
            shadowOf(Looper.getMainLooper()).idle();
            Intent button = shadowOf(app).getNextStartedService();
            assertEquals(MediaPlayerService.class.getName(), button.getComponent().getClassName());
            assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, ((KeyEvent) button.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
        } finally {
            // Unregistered in finally, so a failed assertion does not leave the subscriber on the
            // default bus for later tests.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void nowPlayingFollowsProgressSeeksAndToggles() throws Exception {
        // A fourth song, d, lasting 60 s, long enough to watch progress. The test assumes it is
        // index 3 of the list that playing reads.
        String longSong = wav("d", 60000);
        MediaPlayerService service = playing(3);
        // Two seconds of playback, so the seek bar's progress must fall between 2000 and 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DetailActivity detail = open(Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("put song to main detail", (VB_Song) MusicListActivity.songs.get(3))));
        assertEquals("d.wav", detail.viewHolder.titleText.getText().toString());

        // the service's progress events move the seek bar; a drag seeks the player
        SeekBar bar = detail.viewHolder.seekBar;
        // The bar's maximum becomes the song's 60000 ms duration once the screen has received it.
        waitFor(() -> bar.getMax() == 60000);
        assertTrue(bar.getProgress() >= 2000 && bar.getProgress() < 3000);
        // Even a progress change made in code must seek the player, so 30000 ms reaches the
        // player.
        bar.setProgress(30000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, MediaPlayerService.musicPlayer.mediaPlayer.getCurrentPosition());
        assertEquals(DataSource.toDataSource(longSong).toString(), playingPath());

        // shuffle and repeat toggles, saved with their icons
        detail.viewHolder.randomButton.performClick();
        detail.viewHolder.replayButton.performClick();
        assertEquals(2131231241, icon(detail.viewHolder.randomButton));
        assertEquals(2131231071, icon(detail.viewHolder.replayButton));
        assertTrue(VB_Utils.getSetting(app, "save random song") != null && VB_Utils.getSetting(app, "replay song") != null);
        detail.viewHolder.randomButton.performClick();
        detail.viewHolder.replayButton.performClick();
        assertEquals(2131231242, icon(detail.viewHolder.randomButton));
        assertEquals(2131231072, icon(detail.viewHolder.replayButton));
        assertTrue(VB_Utils.getSetting(app, "save random song") == null && VB_Utils.getSetting(app, "replay song") == null);

        // next goes through the service to the first song, and the screen shows it
        detail.viewHolder.nextButton.performClick();
        runStartedService();
        assertEquals("a.wav", detail.viewHolder.titleText.getText().toString());
        assertEquals(0, MediaPlayerService.songIndex);
        service.artLoadTask.cancel(true);
    }

    @Test
    public void miniPlayerToastsFollowsEventsAndDrivesTheService() {
        // No song list is loaded yet, so play can only show a toast.
        NewMainActivity main = open(Robolectric.buildActivity(NewMainActivity.class));
        main.playPauseButton.performClick();
        assertEquals("No Songs available", ShadowToast.getTextOfLatestToast());

        MusicListActivity.songs = new VB_MyMedia(app).getAllListSong();
        // Once songs are loaded, play sets playPending and starts the service. The service plays
        // index 0 and clears the flag.
        main.playPauseButton.performClick();
        assertTrue(AudioUtils.playPending);
        runStartedService();
        assertEquals(DataSource.toDataSource(paths.get(0)).toString(), playingPath());
        assertFalse(AudioUtils.playPending);
        assertEquals("a.wav", main.songTitleView.getText().toString());
        assertTrue(main.preferences.getString("MySong", "").contains("a.wav"));
        // The mini player shows play_pause while a song plays and pause_play while it is paused.
        assertEquals(R.drawable.play_pause, icon(main.playPauseButton));

        // with the service running, play pauses and resumes the song it holds
        main.playPauseButton.performClick();
        runStartedService();
        assertFalse(MediaPlayerService.musicPlayer.isPlaying());
        assertEquals(R.drawable.pause_play, icon(main.playPauseButton));
        main.playPauseButton.performClick();
        runStartedService();
        assertEquals(DataSource.toDataSource(paths.get(0)).toString(), playingPath());
        assertEquals(R.drawable.play_pause, icon(main.playPauseButton));

        // Next and previous also go through the service, moving from a to b and back to a.
        main.nextButton.performClick();
        runStartedService();
        assertEquals("b.wav", main.songTitleView.getText().toString());
        main.previousButton.performClick();
        runStartedService();
        assertEquals("a.wav", main.songTitleView.getText().toString());
    }
}
