/*
 * MarkerView passes itself here only when it gains focus.
 */
package markers;

import obvevex.audio.sound.effect.equalizer.trimmer.custom_view.MarkerView;

/**
 * Told when a trimmer marker gains or loses focus.
 */
public interface MarkerListener {
    void onMarkerFocusChanged(MarkerView marker);
}
