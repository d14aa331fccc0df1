/*
 * WaveFormView calls waveformDraw at the end of every onDraw once it is ready.
 */
package markers;

/**
 * Told after each draw of the waveform, so the trimmer can run its next animation step.
 */
public interface WaveFormListener {
    void waveformDraw();
}
