/*
 * Call setSoundFile and then initialize before anything is drawn. initialize turns the frame gains
 * into 0..1 heights, sizes each zoom level and sets isReady, which onDraw checks. The owner writes
 * offsetX, the markers, zoomIndex and playback directly. onDraw then paints one vertical line per
 * screen column and notifies the listener.
 */
package obvevex.audio.sound.effect.equalizer.trimmer.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import markers.WaveFormListener;
import trimtools.SoundFile;

/**
 * The trimmer's waveform: one pixel column per frame at scale 1, drawn from offsetX, brighter
 * between markerStart and markerEnd, with a line at the playback pixel. Pixels are at the current
 * zoom level: frameScales holds the pixels per frame and frameLengths the width of each level.
 */
public class WaveFormView extends View {
    public final double[] frameScales = {0.5, 1.0, 2.0, 4.0};
    public int[] frameLengths;
    public int zoomIndex;
    public SoundFile sound;
    public int sampleRate;
    public int samplesPerFrame;
    public boolean isReady;
    public int markerStart;
    public int markerEnd;
    public int offsetX;
    public int playback = -1;
    public WaveFormListener listener;
    /** Each frame's gain divided by the loudest one. */
    public double[] heights;
    private final Paint selectedPaint = new Paint();
    private final Paint unselectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();

    public WaveFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(0xfffdc602);
        unselectedPaint.setColor(0xff808080);
        playbackPaint.setColor(0xffffffff);
    }

    public void setListener(WaveFormListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile sound) {
        this.sound = sound;
        sampleRate = sound.sampleRate;
        samplesPerFrame = sound.samplesPerFrame;
    }

    /** Computes the heights and the width of each zoom level, starting at scale 1. */
    public void initialize() {
        // Starting at 1 keeps the divisor above zero when every frame is silent, so silence draws
        // flat.
        int maxGain = 1;
        for (int gain : sound.frameGains) {
            maxGain = Math.max(maxGain, gain);
        }
        heights = new double[sound.numFrames];
        for (int i = 0; i < heights.length; i++) {
            heights[i] = sound.frameGains[i] / (double) maxGain;
        }
        frameLengths = new int[frameScales.length];
        for (int i = 0; i < frameScales.length; i++) {
            // At 1000 frames the widths are 500, 1000, 2000 and 4000 pixels.
            frameLengths[i] = (int) (sound.numFrames * frameScales[i]);
        }
        // Index 1 is scale 1.0, one pixel per frame.
        zoomIndex = 1;
        isReady = true;
    }

    public int getZoomLevel() {
        return zoomIndex;
    }

    public void setZoomLevel(int zoomIndex) {
        this.zoomIndex = zoomIndex;
    }

    /** The pixel of the playback line, or -1 for none. */
    public void setPlayback(int pixel) {
        playback = pixel;
    }

    public double pixelsToSeconds(int pixels) {
        // At 1024 samples per frame, 44100 Hz and scale 1.0, 100 pixels is 102400/44100, about
        // 2.32 seconds.
        return pixels * (double) samplesPerFrame / (sampleRate * frameScales[zoomIndex]);
    }

    public int pixelsToMillis(int pixels) {
        // Adding 0.5 before truncating rounds a non-negative pixel count to the nearest
        // millisecond.
        return (int) (pixelsToSeconds(pixels) * 1000.0 + 0.5);
    }

    public int secondsToPixels(double seconds) {
        return (int) (seconds * sampleRate * frameScales[zoomIndex] / samplesPerFrame + 0.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isReady) {
            return;
        }
        int center = getMeasuredHeight() / 2;
        // Stops at the view width or at the end of the waveform at this zoom, whichever comes
        // first.
        for (int x = 0; x < getMeasuredWidth() && offsetX + x < frameLengths[zoomIndex]; x++) {
            int pixel = offsetX + x;
            // Dividing by the scale maps a pixel back to its frame, so at scale 2.0 pixels 6 and 7
            // both draw frame 3. half is the line's half-height, at most center.
            double half = heights[(int) (pixel / frameScales[zoomIndex])] * center;
            Paint paint = pixel >= markerStart && pixel < markerEnd ? selectedPaint : unselectedPaint;
            canvas.drawLine(x, (float) (center - half), x, (float) (center + half), paint);
        }
        if (playback >= 0) {
            // Subtracting offsetX places the line in view coordinates; a playback pixel outside
            // the visible range falls off the canvas.
            canvas.drawLine(playback - offsetX, 0, playback - offsetX, getMeasuredHeight(), playbackPaint);
        }
        listener.waveformDraw();
    }
}
