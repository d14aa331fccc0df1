/*
 * Runs off the main thread and hands every outcome to showErrorDialog through runOnUiThread; a
 * null exception with "Success" is the good result. The marker pixels become frame indexes through
 * the current zoom's frame scale before SoundFile writes that range.
 */
package trimtools;

import android.media.MediaScannerConnection;

import java.io.File;

import obvevex.audio.sound.effect.equalizer.trimmer.AudioTrimActivity;
import obvevex.audio.sound.effect.equalizer.trimmer.custom_view.WaveFormView;

/**
 * Writes the frames between the trimmer's markers as a WAV file under Downloads/My Ringtones/,
 * has the media scanner add it to MediaStore, and shows "Success" or the error.
 */
public final class SaveWorker extends Thread {
    public final AudioTrimActivity activity;

    public SaveWorker(AudioTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            WaveFormView view = activity.waveFormView;
            // Example: startPixel 300 at scale 1.5 is frame 200; the cast drops any fraction.
            int startFrame = (int) (activity.startPixel / view.frameScales[view.zoomIndex]);
            int endFrame = (int) (activity.endPixel / view.frameScales[view.zoomIndex]);
            // A recording has no title.
            String path = AudioTrimActivity.getUniqueOutputPath(activity, activity.title != null ? activity.title : "record", ".wav");
            // writeWav clips the frame range to the samples, so an end marker beyond the sound
            // writes only what exists.
            activity.soundFile.writeWav(new File(path), startFrame, endFrame - startFrame);
            MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
            activity.runOnUiThread(() -> activity.showErrorDialog(null, "Success"));
        } catch (Exception e) {
            activity.runOnUiThread(() -> activity.showErrorDialog(e, "Not able to save this file"));
        }
    }
}
