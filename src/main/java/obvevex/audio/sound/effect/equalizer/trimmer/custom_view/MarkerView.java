/*
 * An ImageView that keeps the standard focus handling and also tells its MarkerListener whenever
 * it becomes focused. setListener must be called before the view can take focus, or the callback
 * fails.
 */
package obvevex.audio.sound.effect.equalizer.trimmer.custom_view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import markers.MarkerListener;

/**
 * The trimmer's start or end marker: an image that reports its focus changes to the listener.
 */
public class MarkerView extends ImageView {
    public MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            listener.onMarkerFocusChanged(this);
        }
    }
}
