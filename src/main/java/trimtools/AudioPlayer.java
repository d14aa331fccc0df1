/*
 * One AudioTrack is built for the SoundFile's rate and channels. seekTo and stop run on the
 * caller's thread, while PlaybackThread writes from start as long as the volatile running flag is
 * set. stop clears that flag and joins the thread before flushing. Positions convert between
 * milliseconds and per-channel samples through the sample rate.
 */
package trimtools;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays a SoundFile's samples through a streaming AudioTrack from a given position; a
 * PlaybackThread feeds the track while running is set.
 */
public class AudioPlayer {
    public final SoundFile sound;
    public final AudioTrack track;
    public volatile boolean running;
    public Thread playbackThread;
    public Runnable completionCallback;
    /** Where playback starts, in samples per channel. */
    public int start;

    public AudioPlayer(SoundFile sound) {
        this.sound = sound;
        int channelMask = sound.channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        // The buffer holds at least one frame of 16-bit samples, or the platform minimum when that
        // is larger. For example, stereo needs 1024 × 2 channels × 2 bytes = 4096 bytes.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(sound.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT),
                sound.samplesPerFrame * sound.channels * 2);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sound.sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    }

    public boolean isActive() {
        return track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    /** Moves to the given millisecond; a playing track goes on from there. */
    public void seekTo(int millis) {
        boolean wasActive = isActive();
        stop();
        // Example: 2500 ms at 44100 Hz gives sample 110250. The long product keeps large positions
        // from overflowing int, and the cap is the sound's length in samples per channel.
        start = (int) Math.min((long) millis * sound.sampleRate / 1000, sound.samples.length / (2 * sound.channels));
        if (wasActive) {
            running = true;
            track.play();
            playbackThread = new PlaybackThread(this);
            playbackThread.start();
        }
    }

    /** The position in milliseconds: the start plus what the track has played since. */
    public int getPosition() {
        // The track's head position is added to start. For example, start 44100 with head 22050 at
        // 44100 Hz gives 66150 × 1000 / 44100 = 1500 ms.
        return (int) ((start + (long) track.getPlaybackHeadPosition()) * 1000 / sound.sampleRate);
    }

    /** Ends the feeding thread and empties the track; the track can play again. */
    public void stop() {
        // A track that is neither playing nor paused is left as it is, so a second stop does
        // nothing.
        if (isActive() || track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
            running = false;
            track.pause();
            track.stop();
            if (playbackThread != null) {
                try {
                    playbackThread.join();
                } catch (InterruptedException e) {
                }
                playbackThread = null;
            }
            track.flush();
        }
    }
}
