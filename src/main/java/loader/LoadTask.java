/*
 * Decodes inputFile off the main thread. This task is passed to SoundFile.read so that progress
 * can move the dialog bar and report isLoading back. On success the dialog closes and, if loading
 * was not cancelled, the UI thread installs the sound, waveform and player. Any exception closes
 * the dialog and shows an error instead.
 */
package loader;

import obvevex.audio.sound.effect.equalizer.trimmer.AudioTrimActivity;

import trimtools.AudioPlayer;
import trimtools.SoundFile;

/**
 * Loads the trimmer's inputFile while isLoading, showing progress in the loading dialog and
 * closing it; then, on the UI thread, draws the waveform and makes the player, or shows the error.
 */
public final class LoadTask implements Runnable {
    public final AudioTrimActivity activity;

    public LoadTask(AudioTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            SoundFile sound = SoundFile.read(activity.inputFile, this);
            activity.loadDialog.dismiss();
            if (activity.isLoading) {
                activity.runOnUiThread(() -> {
                    activity.soundFile = sound;
                    AudioTrimActivity.initWaveform(activity);
                    activity.audioPlayer = new AudioPlayer(sound);
                });
            }
        } catch (Exception e) {
            activity.loadDialog.dismiss();
            activity.runOnUiThread(() -> activity.showErrorDialog(e, "Not able to read this file"));
        }
    }

    /** Shows the fraction read so far; false once the load was cancelled. */
    public boolean progress(double fraction) {
        // A fraction of 0.25 with a max of 100 sets the bar to 25.
        activity.loadDialog.setProgress((int) (fraction * activity.loadDialog.getMax()));
        return activity.isLoading;
    }
}
