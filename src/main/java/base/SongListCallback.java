/*
 * Handles a tap in the music list. The song becomes current both in MusicListActivity and in the
 * static NewMainActivity.currentSong, and it is shown and saved as JSON under "MySong".
 * MediaPlayerService is then started with the tapped position and the "listclick" command so that
 * it plays the song.
 */
package base;

import android.content.Intent;

import com.google.gson.Gson;

import obvevex.audio.sound.effect.equalizer.model.MusicClickListener;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;
import obvevex.audio.sound.effect.equalizer.screens.MusicListActivity;
import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;
import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;

/**
 * Music list taps: the tapped song becomes current, is shown and saved under "MySong", and the
 * service plays it.
 */
public final class SongListCallback implements MusicClickListener {
    public final MusicListActivity activity;

    public SongListCallback(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMusicClick(VB_Song song, int position) {
        activity.currentSong = song;
        NewMainActivity.currentSong = song;
        activity.displaySong(song);
        activity.prefsEditor = activity.prefs.edit();
        activity.prefsEditor.putString("MySong", new Gson().toJson(song));
        // commit writes synchronously, so the saved song is already stored before the service is
        // started.
        activity.prefsEditor.commit();
        Intent intent = new Intent(activity, MediaPlayerService.class);
        intent.putExtra("position song", position);
        intent.putExtra("action next", "listclick");
        activity.startService(intent);
    }
}
