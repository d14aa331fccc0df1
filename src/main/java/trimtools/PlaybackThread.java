/*
 * Reads the player's fields directly. Since a Thread runs only once, seekTo builds a new one for
 * each restart.
 */
package trimtools;

import android.os.Handler;
import android.os.Looper;

/**
 * Feeds the player's track from its start position until stopped or the end of the samples; at
 * the end the completion callback runs on the main thread.
 */
public class PlaybackThread extends Thread {
    public final AudioPlayer player;

    public PlaybackThread(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        byte[] samples = player.sound.samples;
        // start counts samples per channel; multiplied by channels × 2 bytes it becomes the byte
        // offset. For example, start 1000 in stereo is byte 4000.
        int position = player.start * player.sound.channels * 2;
        int chunk = player.sound.samplesPerFrame * player.sound.channels * 2;
        while (player.running && position < samples.length) {
            int count = Math.min(chunk, samples.length - position);
            player.track.write(samples, position, count);
            position += count;
        }
        // stop clears running, so the completion callback is posted only when the samples run out,
        // never after a stop or a seek.
        if (player.running) {
            new Handler(Looper.getMainLooper()).post(player.completionCallback);
        }
    }
}
