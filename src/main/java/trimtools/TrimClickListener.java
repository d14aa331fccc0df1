/*
 * Five buttons share this class, picked by mode. It only sets activity fields and calls activity
 * methods, and any mode above 3 acts as forward.
 */
package trimtools;

import android.view.View;

import obvevex.audio.sound.effect.equalizer.trimmer.AudioTrimActivity;

/**
 * The trimmer's buttons: 0 play or stop from the start marker, 1 save the selection, 2 reset the
 * selection to the first 15 s, 3 rewind and 4 forward (5 s while playing, else to the start or
 * end marker).
 */
public final class TrimClickListener implements View.OnClickListener {
    public final AudioTrimActivity activity;
    public final int mode;

    public TrimClickListener(AudioTrimActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.startPlayback(activity.startPixel);
                return;
            case 1:
                // A new SaveWorker is made on every tap, since a Thread runs only once; saveThread
                // holds the latest one so it can be joined.
                activity.saveThread = new SaveWorker(activity);
                activity.saveThread.start();
                return;
            case 2:
                activity.startPixel = activity.waveFormView.secondsToPixels(0.0);
                // The end is capped at maxWidth, so a sound shorter than 15 s is selected whole.
                activity.endPixel = Math.min(activity.waveFormView.secondsToPixels(15.0), activity.maxWidth);
                activity.updateDisplay();
                return;
            case 3:
                if (activity.isPlaying) {
                    // Goes 5000 ms back but not before playStartMillis. For example, at 3000 ms
                    // with a start of 1000 ms it seeks to 1000 ms.
                    activity.audioPlayer.seekTo(Math.max(activity.audioPlayer.getPosition() - 5000, activity.playStartMillis));
                } else {
                    activity.onMarkerFocusChanged(activity.startMarker);
                }
                return;
            default:
                if (activity.isPlaying) {
                    // Forward is capped at playEndMillis in the same way.
                    activity.audioPlayer.seekTo(Math.min(activity.audioPlayer.getPosition() + 5000, activity.playEndMillis));
                } else {
                    activity.onMarkerFocusChanged(activity.endMarker);
                }
                return;
        }
    }
}
