/*
 * After each edit the whole text is parsed as seconds, turned into a waveform pixel and passed
 * through clampPosition. The result is stored as startPixel or endPixel before updateDisplay
 * redraws.
 */
package trimtools;

import android.text.Editable;
import android.text.TextWatcher;

import obvevex.audio.sound.effect.equalizer.trimmer.AudioTrimActivity;

/**
 * Seconds typed into the trimmer's start or end field move that marker.
 */
public final class TrimTextWatcher implements TextWatcher {
    public final AudioTrimActivity activity;

    public TrimTextWatcher(AudioTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Typed "5.5" becomes clampPosition(secondsToPixels(5.5)). An empty field or a lone
            // "-" throws and is skipped below.
            int pixel = activity.clampPosition(activity.waveFormView.secondsToPixels(Double.parseDouble(s.toString())));
            // Both fields share this watcher; the edited text tells which one it is.
            if (s == activity.startTimeView.getText()) {
                activity.startPixel = pixel;
            } else {
                activity.endPixel = pixel;
            }
            activity.updateDisplay();
        } catch (NumberFormatException e) {
            // Not a number (yet): the marker stays.
        }
    }
}
