/*
 * Runs with the saved zoom index: the waveform is set to it, maxWidth is taken from that level's
 * frameLengths entry, and updateDisplay redraws the markers against it.
 */
package tasks;

import obvevex.audio.sound.effect.equalizer.trimmer.AudioTrimActivity;

/**
 * Puts the trimmer's waveform back on the zoom level it had before a configuration change, so
 * the marker pixels match it again.
 */
public final class ZoomRestoreRunnable implements Runnable {
    public final AudioTrimActivity activity;
    public final int zoom;
    public final int mode;

    public ZoomRestoreRunnable(AudioTrimActivity activity, int zoom, int mode) {
        this.activity = activity;
        this.zoom = zoom;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.waveFormView.setZoomLevel(zoom);
        // maxWidth changes only once the waveform is ready; before that it keeps its old value.
        if (activity.waveFormView.isReady) {
            activity.maxWidth = activity.waveFormView.frameLengths[zoom];
        }
        activity.updateDisplay();
    }
}
