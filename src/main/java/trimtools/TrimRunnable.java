/*
 * Each mode is one step posted to run later. Mode 2 reads the start marker's width, which exists
 * only after layout has measured the view; every mode above 2 only redraws.
 */
package trimtools;

import obvevex.audio.sound.effect.equalizer.trimmer.AudioTrimActivity;

/**
 * Posted trimmer steps: 0 and 1 show the start and end marker again, 2 the first layout pass
 * after initViews (marker width, then the display), 3 update the display.
 */
public final class TrimRunnable implements Runnable {
    public final AudioTrimActivity activity;
    public final int mode;

    public TrimRunnable(AudioTrimActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The flag and the alpha change together, so the visible field matches what is
                // drawn.
                activity.startMarkerVisible = true;
                activity.startMarker.setAlpha(1.0f);
                return;
            case 1:
                activity.endMarkerVisible = true;
                activity.endMarker.setAlpha(1.0f);
                return;
            case 2:
                activity.markerWidth = activity.startMarker.getWidth();
                activity.updateDisplay();
                return;
            default:
                activity.updateDisplay();
                return;
        }
    }
}
