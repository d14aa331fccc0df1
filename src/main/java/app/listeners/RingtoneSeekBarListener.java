package app.listeners;

import android.widget.SeekBar;

import obvevex.audio.sound.effect.equalizer.screens.RingtoneMakerActivity;

/**
 * Seek bars for the spoken voice. Action 0 sets the pitch and any other value sets the speech
 * rate.
 */
public final class RingtoneSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public final int action;
    public final RingtoneMakerActivity activity;

    public RingtoneSeekBarListener(RingtoneMakerActivity ringtoneMakerActivity, int i) {
        this.action = i;
        this.activity = ringtoneMakerActivity;
    }

    private void onSeekBegin(SeekBar seekBar) {
    }

    private void onSeekFinish(SeekBar seekBar) {
    }

    private void onSeekPressed(SeekBar seekBar) {
    }

    private void onSeekReleased(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        int i2 = this.action;
        RingtoneMakerActivity ringtoneMakerActivity = activity;
        switch (i2) {
            case 0:
                // Progress becomes a factor: 25 maps to 1.0, 50 to 2.0 and 0 to 0.0. Both values
                // are reapplied each time, so pitch and rate stay paired. speech must be non-null,
                // which holds only after the first play.
                ringtoneMakerActivity.pitch = (i * 4) / 100.0f;
                ringtoneMakerActivity.speech.setPitch(ringtoneMakerActivity.pitch);
                ringtoneMakerActivity.speech.setSpeechRate(ringtoneMakerActivity.speechRate);
                return;
            default:
                ringtoneMakerActivity.speechRate = (i * 4) / 100.0f;
                ringtoneMakerActivity.speech.setSpeechRate(ringtoneMakerActivity.speechRate);
                ringtoneMakerActivity.speech.setPitch(ringtoneMakerActivity.pitch);
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
