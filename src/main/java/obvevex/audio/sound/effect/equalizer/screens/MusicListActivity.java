/*
 * Song list screen with a small player bar. onCreate binds the views and attaches a
 * MediaListAdapter to the shared static songs list. It starts a RingtoneLoadTask and fills the bar
 * from NewMainActivity.currentSong, or else from the service's current index. EventBus events keep
 * the bar in sync: a VB_Song event replaces the current song and saves it as JSON in the "MySong"
 * preferences. A VB_EvenBusService message sets the play icon and starts, pauses or cancels the
 * album art rotation.
 */
package obvevex.audio.sound.effect.equalizer.screens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.list.MediaListAdapter;

import app.listeners.MusicListClickListener;
import app.listeners.RingtoneLoadTask;

import obvevex.audio.sound.effect.equalizer.model.VB_EvenBusService;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;
import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;
import base.SongListCallback;

import java.util.ArrayList;

public class MusicListActivity extends AppCompatActivity {

    /**
     * Shared raw-typed list; the adapter gets this same object as its items, DetailActivity checks
     * it before acting on buttons, and elements are cast to VB_Song when read.
     */
    public static ArrayList songs = new ArrayList();
    public final String TAG = "MusicListActivity";
    public MediaListAdapter adapter;
    public ImageView backButton;
    public RelativeLayout playerBar;
    public ImageFilterView albumArt;
    public LinearLayout loadingLayout;
    public LinearLayout infoLayout;
    public ObjectAnimator rotateAnimator;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public VB_Song currentSong = null;
    public ImageView playButton;
    public ImageView previousButton;
    public ImageView nextButton;
    public RecyclerView songList;
    public TextView timeText;
    public TextView titleText;
    public TextView artistText;
    public boolean isActive = false;
    public long startTime = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(2131558430);

        backButton = findViewById(2131362198);
        songList = findViewById(2131362275);
        loadingLayout = findViewById(2131362362);
        infoLayout = findViewById(2131362269);
        playerBar = findViewById(2131362271);
        albumArt = findViewById(2131362170);
        titleText = findViewById(2131362591);
        timeText = findViewById(2131362587);
        artistText = findViewById(2131362588);
        previousButton = findViewById(2131362167);
        playButton = findViewById(2131362166);
        nextButton = findViewById(2131362160);

        // One full turn every 5000 ms, at constant speed and repeating until paused or cancelled;
        // the message handlers start and stop it to match playback.
        rotateAnimator = ObjectAnimator.ofFloat(albumArt, View.ROTATION, 0f, 360f).setDuration(5000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        prefs = getSharedPreferences("MySong", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        SongListCallback callback = new SongListCallback(this);
        MediaListAdapter mediaListAdapter = new MediaListAdapter(1);
        mediaListAdapter.activity = this;
        // Assigns the static list itself rather than a copy, so the list shows whatever songs
        // holds when notifyDataSetChanged runs.
        mediaListAdapter.items = songs;
        mediaListAdapter.listener = callback;
        adapter = mediaListAdapter;
        songList.setLayoutManager(new LinearLayoutManager(this));
        songList.setAdapter(adapter);

        loadingLayout.setVisibility(View.VISIBLE);
        new RingtoneLoadTask(this, this, 2).execute();

        // NewMainActivity.currentSong, set by either screen's VB_Song handler, wins; otherwise,
        // only while the service flag is false, the song at MediaPlayerService.songIndex is shown.
        if (NewMainActivity.currentSong != null) {
            currentSong = NewMainActivity.currentSong;
            displaySong(currentSong);
        } else {
            if (!MediaPlayerService.isServiceAlive) {
                try {
                    // If songs is still empty or songIndex is past its end, get throws; the catch
                    // leaves currentSong null and the bar unfilled.
                    currentSong = (VB_Song) MusicListActivity.songs.get(MediaPlayerService.songIndex);
                    displaySong(currentSong);
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            }
        }
        // Each clickable view gets its own MusicListClickListener tagged with a distinct code from
        // 0 to 4.
        backButton.setOnClickListener(new MusicListClickListener(this, 0));
        nextButton.setOnClickListener(new MusicListClickListener(this, 1));
        playButton.setOnClickListener(new MusicListClickListener(this, 2));
        previousButton.setOnClickListener(new MusicListClickListener(this, 3));
        playerBar.setOnClickListener(new MusicListClickListener(this, 4));
    }

    @Subscribe
    public void onEventUpdateDetail(VB_Song song) {
        currentSong = song;
        NewMainActivity.currentSong = currentSong;
        displaySong(song);
        // Refreshes the list too, so the adapter can reflect the new current song.
        adapter.notifyDataSetChanged();

        // displaySong already ignores null; this guard also keeps a null song out of the
        // preferences, the same "MySong" key DetailActivity writes.
        if (currentSong != null) {
            prefsEditor = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(currentSong);
            prefsEditor.putString("MySong", json);
            prefsEditor.commit();
        }
    }

    @Subscribe
    public void onEventClick(VB_EvenBusService serviceTemplate) {
        String msg = serviceTemplate.getMsg();
        // Each case is reached by hash and confirmed with equals; a message matching no case
        // changes nothing in the switch.
        switch (msg.hashCode()) {
            case -1935721855:
                if (msg.equals("play song")) {
                    playButton.setImageResource(2131231211);
                    rotateAnimator.start();
                    try {
                        if (currentSong != null) {
                            if (currentSong.getUriImage() != null) {
                                // Uses the song's image when it has one, else a null drawable; an
                                // exception falls back to a null load without centerCrop.
                                Glide.with(this).load(currentSong.getUriImage()).centerCrop().into(albumArt);
                            } else {
                                Glide.with(this).load((Drawable) null).centerCrop().into(albumArt);
                            }
                        }
                    } catch (Exception e) {
                        Glide.with(this).load((Drawable) null).into(albumArt);
                    }
                    refreshAdapter();
                    break;
                }
                break;
            case 1212149267:
                if (msg.equals("close notification")) {
                    playButton.setImageResource(2131231213);
                    refreshAdapter();
                    rotateAnimator.cancel();
                    break;
                }
                break;
            case 1981981943:
                if (msg.equals("start service")) {
                    if (MediaPlayerService.musicPlayer.isPlaying()) {
                        rotateAnimator.start();
                        playButton.setImageResource(2131231211);
                    } else {
                        playButton.setImageResource(2131231213);
                        rotateAnimator.pause();
                    }
                    refreshAdapter();
                    break;
                }
                break;
            case -105379585:
                if (msg.equals("pause song")) {
                    playButton.setImageResource(2131231213);
                    albumArt.clearAnimation();
                    rotateAnimator.pause();
                    rotateAnimator.cancel();
                    refreshAdapter();
                    break;
                }
                break;
        }
        // Checked after the switch with plain equals; the icon and rotation follow the player's
        // actual isPlaying state rather than the message text.
        if (msg.equals("action click notification")) {
            if (MediaPlayerService.musicPlayer.isPlaying()) {
                rotateAnimator.start();
                playButton.setImageResource(2131231211);
            } else {
                playButton.setImageResource(2131231213);
                rotateAnimator.pause();
            }
        }
    }


    /**
     * Ignores a null song; otherwise the artist goes into timeText, and marking the title selected
     * is what a TextView needs for marquee scrolling.
     */
    public final void displaySong(VB_Song song) {
        if (song != null) {
            titleText.setSelected(true);
            infoLayout.setVisibility(View.VISIBLE);
            titleText.setText("" + song.getTitle());
            timeText.setText("" + song.getArtist());

            try {
                // The image comes from the currentSong field, not the song argument; both callers
                // set currentSong before calling.
                if (currentSong != null) {
                    if (currentSong.getUriImage() != null) {
                        Glide.with(this).load(currentSong.getUriImage()).centerCrop().into(albumArt);
                    } else {
                        Glide.with(this).load((Drawable) null).centerCrop().into(albumArt);
                    }
                } else {
                    Glide.with(this).load((Drawable) null).centerCrop().into(albumArt);
                }
            } catch (Exception e) {
                Glide.with(this).load((Drawable) null).into(albumArt);
            }
            // With no player yet, the icon and rotation are left unchanged.
            if (MediaPlayerService.musicPlayer != null) {
                if (!MediaPlayerService.musicPlayer.isPlaying()) {
                    playButton.setImageResource(2131231213);
                    rotateAnimator.cancel();
                } else {
                    playButton.setImageResource(2131231211);
                    rotateAnimator.start();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroy() {
        // Unregistered before super.onDestroy so the handlers stop touching this activity's views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Same as notifyDataSetChanged but any exception is swallowed; the message handlers refresh
     * through it.
     */
    public final void refreshAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
