/*
 * A once-a-second ticker. doInBackground loops calling publishProgress until the task is cancelled
 * or interrupted. onProgressUpdate reads the static MediaPlayerService.musicPlayer on the main
 * thread and posts a progress event only while a song is playing. The loop keeps no state of its
 * own, so cancelling the task is what ends it.
 */
package playback;

import android.os.AsyncTask;

import org.greenrobot.eventbus.EventBus;

import obvevex.audio.sound.effect.equalizer.model.VB_EvenBusService;
import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;

import player.MusicPlayer;

/**
 * MediaPlayerService's background task: until cancelled, about once a second it posts the playing
 * song's duration (msg) and position (content) in ms, which the now-playing seek bar follows.
 */
public final class ArtLoadTask extends AsyncTask<Void, Void, Void> {
    public final MediaPlayerService service;

    public ArtLoadTask(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        while (!isCancelled()) {
            publishProgress();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Runs on the main thread, so the screens' views can be set from the event.
     */
    @Override
    protected final void onProgressUpdate(Void... values) {
        MusicPlayer player = MediaPlayerService.musicPlayer;
        if (player != null && player.isPlaying()) {
            // Both numbers become strings by concatenation with an empty string, to fit
            // VB_EvenBusService's string fields.
            EventBus.getDefault().post(new VB_EvenBusService("" + player.mediaPlayer.getDuration(), "" + player.mediaPlayer.getCurrentPosition()));
        }
    }
}
