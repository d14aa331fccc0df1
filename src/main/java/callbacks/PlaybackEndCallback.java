/*
 * A Runnable that calls AudioTrimActivity.stopPlayback when it runs; mode is stored but not read.
 */
package callbacks;

import obvevex.audio.sound.effect.equalizer.trimmer.AudioTrimActivity;

/**
 * The trimmer's end-of-playback callback: posted to the main thread by
 * the PlaybackThread, it stops playback there.
 */
public final class PlaybackEndCallback implements Runnable {
    public final AudioTrimActivity activity;
    public final int mode;

    public PlaybackEndCallback(AudioTrimActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.stopPlayback();
    }
}
