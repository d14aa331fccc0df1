/*
 * Player screen for one song. onCreate inflates the layout, checks that every required view exists
 * and stores them in a DetailBinding. It then shows the song passed as a Serializable intent extra
 * and sets the shuffle and replay icons from saved settings. In onClick, button taps start
 * MediaPlayerService with the song's playlist index or toggle saved settings, and Play and Prev
 * also store currentSong as JSON. EventBus events keep the screen in step: a VB_Song event swaps
 * the displayed song, and a VB_EvenBusService event updates the play icon and elapsed time.
 */
package obvevex.audio.sound.effect.equalizer.screens;

import app.util.AudioUtils;

import binding.DetailBinding;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import helpers.PlayerCommands;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.DetailSeekListener;

import obvevex.audio.sound.effect.equalizer.model.VB_EvenBusService;
import obvevex.audio.sound.effect.equalizer.model.VB_SettingsFucn;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;
import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;
import obvevex.audio.sound.effect.equalizer.utils.VB_Utils;

import com.google.gson.Gson;

public class DetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last elapsed position parsed from a VB_EvenBusService event's content; it stays 0 until such
     * an event arrives.
     */
    public int position = 0;
    /**
     * Set once onCreate has found every required view; all later view access goes through it,
     * casting each stored view back to its widget type.
     */
    public DetailBinding viewHolder;

    /**
     * Opened in onCreate on the "MySong" file; Play and Prev store the current song's JSON under
     * the key "MySong".
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Song on screen, set by displaySong when all its labels were filled and by
     * onEventUpdateDetail; onClick turns it into the playlist index sent to the service.
     */
    public VB_Song currentSong;

    /**
     * Sets the shared AudioUtils.ready flag before the default back handling finishes this
     * activity.
     */
    @Override
    public final void onBackPressed() {
        AudioUtils.ready = true;
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, 2131100466));

        // Inflated without a parent so it can be handed to setContentView as the root; the cast
        // further down requires that root to be a RelativeLayout.
        View view = getLayoutInflater().inflate(2131558429, null, false);
        // i always holds the id about to be looked up, so when a lookup returns null the exception
        // at the end names that exact view; if 2131362159 is missing, i is already 2131362159 when
        // control leaves the nesting.
        int i = 2131361927;
        ImageView imageView = (ImageView) PlayerCommands.findView(view, 2131361927);
        if (imageView != null) {
            i = 2131362159;
            // Some views are only checked for presence and never stored; their absence still
            // aborts onCreate with the exception below.
            if (((ImageView) PlayerCommands.findView(view, 2131362159)) != null) {
                i = 2131362160;
                ImageView imageView2 = (ImageView) PlayerCommands.findView(view, 2131362160);
                if (imageView2 != null) {
                    i = 2131362165;
                    if (((ImageView) PlayerCommands.findView(view, 2131362165)) != null) {
                        i = 2131362167;
                        ImageView imageView3 = (ImageView) PlayerCommands.findView(view, 2131362167);
                        if (imageView3 != null) {
                            i = 2131362168;
                            ImageView imageView4 = (ImageView) PlayerCommands.findView(view, 2131362168);
                            if (imageView4 != null) {
                                i = 2131362169;
                                ImageView imageView5 = (ImageView) PlayerCommands.findView(view, 2131362169);
                                if (imageView5 != null) {
                                    i = 2131362267;
                                    if (((LinearLayout) PlayerCommands.findView(view, 2131362267)) != null) {
                                        i = 2131362271;
                                        if (((LinearLayout) PlayerCommands.findView(view, 2131362271)) != null) {
                                            i = 2131362272;
                                            if (((LinearLayout) PlayerCommands.findView(view, 2131362272)) != null) {
                                                i = 2131362462;
                                                SeekBar seekBar = (SeekBar) PlayerCommands.findView(view, 2131362462);
                                                if (seekBar != null) {
                                                    i = 2131362568;
                                                    if (((TextView) PlayerCommands.findView(view, 2131362568)) != null) {
                                                        i = 2131362587;
                                                        TextView textView = (TextView) PlayerCommands.findView(view, 2131362587);
                                                        if (textView != null) {
                                                            i = 2131362591;
                                                            TextView textView2 = (TextView) PlayerCommands.findView(view, 2131362591);
                                                            if (textView2 != null) {
                                                                i = 2131362597;
                                                                TextView textView3 = (TextView) PlayerCommands.findView(view, 2131362597);
                                                                if (textView3 != null) {
                                                                    i = 2131362598;
                                                                    TextView textView4 = (TextView) PlayerCommands.findView(view, 2131362598);
                                                                    if (textView4 != null) {
                                                                        // Reached only when every lookup above returned a
                                                                        // view.
                                                                        RelativeLayout layout = (RelativeLayout) view;
                                                                        DetailBinding viewBindingholder = new DetailBinding();
                                                                        viewBindingholder.playButton = imageView;
                                                                        viewBindingholder.nextButton = imageView2;
                                                                        viewBindingholder.previousButton = imageView3;
                                                                        viewBindingholder.randomButton = imageView4;
                                                                        viewBindingholder.replayButton = imageView5;
                                                                        viewBindingholder.seekBar = seekBar;
                                                                        viewBindingholder.artistText = textView;
                                                                        viewBindingholder.titleText = textView2;
                                                                        viewBindingholder.durationText = textView3;
                                                                        viewBindingholder.currentTimeText = textView4;
                                                                        viewHolder = viewBindingholder;
                                                                        setContentView(layout);

                                                                        // Same "MySong" file that MusicListActivity writes
                                                                        // the current song into.
                                                                        prefs = getSharedPreferences("MySong", Context.MODE_PRIVATE);
                                                                        // Makes the hardware volume keys adjust the music
                                                                        // stream while this screen is in front.
                                                                        setVolumeControlStream(AudioManager.STREAM_MUSIC);


                                                                        // Registered only after viewHolder is set, because
                                                                        // both subscriber methods dereference it; if a view
                                                                        // lookup failed, onCreate has already thrown and
                                                                        // nothing is left registered.
                                                                        EventBus.getDefault().register(this);

                                                                        try {
                                                                            Bundle bundle = getIntent().getExtras();
                                                                            // A missing extras bundle throws here and is caught,
                                                                            // and a missing key gives null; either way
                                                                            // currentSong stays null and displaySong's own catch
                                                                            // absorbs the null.
                                                                            currentSong = (VB_Song) bundle.getSerializable("put song to main detail");
                                                                            displaySong(currentSong);
                                                                        } catch (Exception e) {
                                                                            e.getMessage();
                                                                        }

                                                                        // Any saved "save random song" setting means shuffle
                                                                        // is on; onClick toggles it between a
                                                                        // VB_SettingsFucn and null and switches this same
                                                                        // icon pair.
                                                                        if (VB_Utils.getSetting(this, "save random song") != null) {
                                                                            ((ImageView) viewHolder.randomButton).setImageResource(2131231241);
                                                                        } else {
                                                                            ((ImageView) viewHolder.randomButton).setImageResource(2131231242);
                                                                        }

                                                                        // Replay follows the same presence rule under
                                                                        // "replay song", with the icon pair that onClick's
                                                                        // Replay case also uses.
                                                                        if (VB_Utils.getSetting(this, "replay song") != null) {
                                                                            ((ImageView) viewHolder.replayButton).setImageResource(2131231071);
                                                                        } else {
                                                                            ((ImageView) viewHolder.replayButton).setImageResource(2131231072);
                                                                        }

                                                                        displaySong(currentSong);


                                                                        ((SeekBar) viewHolder.seekBar).setOnSeekBarChangeListener(new DetailSeekListener(this, 0));
                                                                        ((ImageView) viewHolder.replayButton).setOnClickListener(this);
                                                                        ((ImageView) viewHolder.playButton).setOnClickListener(this);
                                                                        ((ImageView) viewHolder.randomButton).setOnClickListener(this);
                                                                        ((ImageView) viewHolder.previousButton).setOnClickListener(this);
                                                                        ((ImageView) viewHolder.nextButton).setOnClickListener(this);
                                                                        ((SeekBar) viewHolder.seekBar).setOnSeekBarChangeListener(new DetailSeekListener(this, 1));
                                                                        // Normal exit; any failed null check instead falls
                                                                        // out of the nesting to the throw below.
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded id into its resource name, so the message identifies
        // the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onClick(View v) {
        // The case ids are the ones the five image buttons were looked up with in onCreate; the
        // seek bar is not routed here.
        switch (v.getId()) {
            case 2131361927: { // Play
                // Every button case first checks the shared MusicListActivity.songs list; when it
                // is empty only a toast is shown and nothing is sent or saved.
                if (!MusicListActivity.songs.isEmpty()) {
                    // Play starts the service only while AudioUtils.playPending is set.
                    // Otherwise the tap is only logged.
                    if (AudioUtils.playPending) {
                        ((ImageView) viewHolder.playButton).setImageResource(2131231211);
                        // startService on an already running service delivers this intent to its
                        // onStartCommand instead of creating a new instance.
                        Intent serviceIntent = new Intent(this, MediaPlayerService.class);
                        // Index of currentSong within the service's static playlist, as computed
                        // by VB_Utils.getIndexSong.
                        serviceIntent.putExtra("position song", VB_Utils.getIndexSong(currentSong, MediaPlayerService.playlist));
                        startService(serviceIntent);
                        // The song is stored as Gson JSON under "MySong"; commit writes
                        // synchronously, so the click handler waits for the write.
                        prefsEditor = prefs.edit();
                        Gson gson = new Gson();
                        String json = gson.toJson(currentSong);
                        prefsEditor.putString("MySong", json);
                        prefsEditor.commit();
                    }
                    // Sent on every Play tap while songs exist, whether or not the service was
                    // started just above.
                    PlayerCommands.send(this, "action play", "");
                } else {
                    Toast.makeText(this, "No Songs Available", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2131362160: { // Next
                if (!MusicListActivity.songs.isEmpty()) {
                    ((ImageView) viewHolder.playButton).setImageResource(2131231211);
                    // Carries the same position extra as Play plus "action next" set to "next";
                    // the play icon is switched to its playing state before the service reacts.
                    Intent serviceIntent = new Intent(this, MediaPlayerService.class);
                    serviceIntent.putExtra("position song", VB_Utils.getIndexSong(currentSong, MediaPlayerService.playlist));
                    serviceIntent.putExtra("action next", "next");
                    startService(serviceIntent);
                } else {
                    Toast.makeText(this, "No Songs Available", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2131362167: { // Prev
                if (!MusicListActivity.songs.isEmpty()) {
                    ((ImageView) viewHolder.playButton).setImageResource(2131231211);
                    Intent serviceIntent = new Intent(this, MediaPlayerService.class);
                    serviceIntent.putExtra("position song", VB_Utils.getIndexSong(currentSong, MediaPlayerService.playlist));
                    // Prev differs from Next in the "previous" value and in saving currentSong to
                    // preferences before the service is started.
                    serviceIntent.putExtra("action next", "previous");
                    prefsEditor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(currentSong);
                    prefsEditor.putString("MySong", json);
                    prefsEditor.commit();
                    startService(serviceIntent);
                } else {
                    Toast.makeText(this, "No Songs Available", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Toggle: with "replay song" saved, a tap writes null and shows the off icon; without
            // it, a tap stores a new VB_SettingsFucn named "replay song" and shows the on icon,
            // matching what onCreate picks.
            case 2131362169: { // Replay
                VB_SettingsFucn setting;
                if (!MusicListActivity.songs.isEmpty()) {
                    if (VB_Utils.getSetting(this, "replay song") != null) {
                        setting = null;
                        VB_Utils.saveSettings(this, "replay song", setting);
                        ((ImageView) viewHolder.replayButton).setImageResource(2131231072);
                    } else {
                        setting = new VB_SettingsFucn("replay song");
                        VB_Utils.saveSettings(this, "replay song", setting);
                        ((ImageView) viewHolder.replayButton).setImageResource(2131231071);
                    }
                } else {
                    Toast.makeText(this, "No Songs Available", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Same toggle as Replay, for the "save random song" key and the random button's icon
            // pair.
            case 2131362168: { // Shuffle
                if (!MusicListActivity.songs.isEmpty()) {
                    VB_SettingsFucn setting;
                    if (VB_Utils.getSetting(this, "save random song") != null) {
                        setting = null;
                        VB_Utils.saveSettings(this, "save random song", setting);
                        ((ImageView) viewHolder.randomButton).setImageResource(2131231242);
                    } else {
                        setting = new VB_SettingsFucn("save random song");
                        VB_Utils.saveSettings(this, "save random song", setting);
                        ((ImageView) viewHolder.randomButton).setImageResource(2131231241);
                    }
                } else {
                    Toast.makeText(this, "No Songs Available", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Unregistered before super.onDestroy so no further event reaches this activity's views.
        EventBus.getDefault().unregister(this);
        // Sets the service's static isServiceAlive flag; MusicListActivity.onCreate uses
        // songs.get(songIndex) only while that flag is false.
        MediaPlayerService.isServiceAlive = true;
        super.onDestroy();
    }

    /**
     * Fills title, artist and duration, resets elapsed time and seek bar to zero, then mirrors the
     * player's state in the play icon. A null song throws at the first getter, before any view or
     * currentSong changes, and the catch swallows it.
     */
    public final void displaySong(VB_Song song) {
        try {
            ((TextView) viewHolder.titleText).setText(song.getTitle());
            ((TextView) viewHolder.artistText).setText(song.getArtist());
            ((TextView) viewHolder.currentTimeText).setText("00:00");
            ((SeekBar) viewHolder.seekBar).setProgress(0);
            ((TextView) viewHolder.durationText).setText(VB_Utils.convertTime(song.getDuration()));

            // Recorded only after every label was set, so a failure above leaves the previous song
            // as current.
            currentSong = song;

            // With no player yet, the play icon is left as it was.
            if (MediaPlayerService.musicPlayer != null) {
                if (!MediaPlayerService.musicPlayer.isPlaying()) {
                    ((ImageView) viewHolder.playButton).setImageResource(2131231213);
                } else {
                    ((ImageView) viewHolder.playButton).setImageResource(2131231211);
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * EventBus delivers any posted VB_Song here; with no thread mode given, it runs on the thread
     * that posted the event.
     */
    @Subscribe
    public void onEventUpdateDetail(VB_Song song) {
        currentSong = song;
        // Also stored in NewMainActivity's static field, which MusicListActivity.onCreate reads to
        // pick its initial song.
        NewMainActivity.currentSong = currentSong;
        displaySong(song);
    }

    @Subscribe
    public void onEventClick(VB_EvenBusService serviceTemplate) {

        String msg = serviceTemplate.getMsg();
        // msg must be non-null: hashCode is called before the try block, so a null message throws
        // out of this handler.
        int hashCode = msg.hashCode();
        try {
            // Each case is reached by hash and then confirmed with equals, so a different string
            // sharing a hash changes nothing, and unmatched messages skip the icon update.
            switch (hashCode) {
                case -1935721855:
                    if (msg.equals("play song")) {
                        ((ImageView) viewHolder.playButton).setImageResource(2131231211);
                    }
                    break;
                case -105379585:
                    if (msg.equals("pause song")) {
                        ((ImageView) viewHolder.playButton).setImageResource(2131231213);
                    }
                    break;
                // "close notification" shows the same icon as "pause song".
                case 1212149267:
                    if (msg.equals("close notification")) {
                        ((ImageView) viewHolder.playButton).setImageResource(2131231213);
                    }
                    break;
                case 1981981943:
                    if (msg.equals("start service")) {
                        ((ImageView) viewHolder.playButton).setImageResource(2131231211);
                        break;
                    }
                    break;
            }
            // Runs for every message, matched or not. The content is read as a decimal integer, so
            // content 65000 gives position 65000 for the time label and seek bar. Non-numeric or
            // null content throws here, and the empty catch leaves those views unchanged.
            position = Integer.parseInt(serviceTemplate.getContent().toString());

            ((TextView) viewHolder.currentTimeText).setText("" + VB_Utils.convertTime(position));
            ((SeekBar) viewHolder.seekBar).setMax(Integer.parseInt(serviceTemplate.getMsg().toString()));
            ((SeekBar) viewHolder.seekBar).setProgress(position);

        } catch (Exception e) {
        }

    }
}
