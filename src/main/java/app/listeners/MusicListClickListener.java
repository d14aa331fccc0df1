/*
 * Handles clicks on the music list screen's controls, where action selects back, next, play/pause,
 * previous or opening the detail screen. Playback actions start MediaPlayerService with the
 * current song's index in the shared static song list. Every action except back first checks that
 * list and shows a toast when it is empty.
 */
package app.listeners;

import player.MusicPlayer;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import obvevex.audio.sound.effect.equalizer.R;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;
import obvevex.audio.sound.effect.equalizer.screens.DetailActivity;
import obvevex.audio.sound.effect.equalizer.screens.MusicListActivity;
import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;
import obvevex.audio.sound.effect.equalizer.utils.VB_Utils;

import com.google.gson.Gson;

import app.util.AudioUtils;
import helpers.PlayerCommands;


public final class MusicListClickListener implements View.OnClickListener {
    public final MusicListActivity activity;
    /**
     * 0 is back, 1 next, 2 play/toggle, 3 previous, and any other value opens DetailActivity.
     */
    public final int action;

    public MusicListClickListener(MusicListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0x0:
                // Delegates to the activity's normal back handling.
                activity.onBackPressed();
                return;
            case 0x1:
                if (!MusicListActivity.songs.isEmpty()) {
                    // The pause icon is shown and, below, the rotation is started without waiting
                    // for the service.
                    activity.playButton.setImageResource(R.drawable.pause_button);
                    Intent intent = new Intent(activity, MediaPlayerService.class);
                    // The service gets the current song's index in the static list plus a
                    // direction extra.
                    intent.putExtra("position song", VB_Utils.getIndexSong(activity.currentSong, MusicListActivity.songs));
                    intent.putExtra("action next", "next");
                    AudioUtils.playPending = true;
                    activity.startService(intent);
                    activity.rotateAnimator.start();
                    return;
                } else {
                    // Toast duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity, "No Songs Available", 0).show();
                    return;
                }
            case 0x2:
                if (!MusicListActivity.songs.isEmpty()) {
                    activity.playButton.setImageResource(R.drawable.pause_button);
                    Intent serviceIntent = new Intent(activity, MediaPlayerService.class);
                    AudioUtils.playPending = true;
                    // No direction extra is added here, unlike next and previous, so the service
                    // gets only the position.
                    serviceIntent.putExtra("position song", VB_Utils.getIndexSong(activity.currentSong, MusicListActivity.songs));
                    activity.startService(serviceIntent);
                    activity.prefsEditor = activity.prefs.edit();
                    // The current song is stored as JSON under MySong with a synchronous commit,
                    // so it is written before the play command is sent.
                    activity.prefsEditor.putString("MySong", new Gson().toJson(activity.currentSong));
                    activity.prefsEditor.commit();
                    // With no player instance the rotation is left as it is. If isPlaying() is true the
                    // rotation is cancelled and cleared; otherwise it starts.
                    MusicPlayer musicPlayer = MediaPlayerService.musicPlayer;
                    if (musicPlayer != null) {
                        if (!musicPlayer.isPlaying()) {
                            activity.rotateAnimator.start();
                        } else {
                            activity.albumArt.clearAnimation();
                            activity.rotateAnimator.cancel();
                        }
                    }
                    // Sent after the service start and the animation change, with an empty
                    // payload.
                    PlayerCommands.send(activity, "action play", "");
                } else {
                    Toast.makeText(activity, "No Songs available", 0).show();
                }
                return;
            case 0x3:
                if (!MusicListActivity.songs.isEmpty()) {
                    activity.playButton.setImageResource(R.drawable.pause_button);
                    Intent previousIntent = new Intent(activity, MediaPlayerService.class);
                    previousIntent.putExtra("position song", VB_Utils.getIndexSong(activity.currentSong, MusicListActivity.songs));
                    // Same as next except for the previous direction; here playPending is raised
                    // after startService rather than before it.
                    previousIntent.putExtra("action next", "previous");
                    activity.startService(previousIntent);
                    AudioUtils.playPending = true;
                    activity.rotateAnimator.start();
                    return;
                } else {
                    Toast.makeText(activity, "No Songs Available", 0).show();
                    return;
                }
            default:
                if (!MusicListActivity.songs.isEmpty()) {
                    VB_Song song = activity.currentSong;
                    Intent detailIntent = new Intent(activity, DetailActivity.class);
                    // DetailActivity gets the list screen's isActive value as flag and the song
                    // object itself under the extra key, so VB_Song must be a type that putExtra
                    // accepts.
                    detailIntent.putExtra("flag", activity.isActive);
                    detailIntent.putExtra("put song to main detail", song);
                    activity.startActivity(detailIntent);
                    return;
                } else {
                    Toast.makeText(activity, "No Songs Available", 0).show();
                    return;
                }
        }
    }
}
