/*
 * Maps a seek bar's progress onto the text-to-speech pitch or speech rate of the ringtone screen,
 * chosen by the action code. Each change stores the new value on the activity and then reapplies
 * both pitch and rate to the shared engine, so the setting that did not change is kept.
 */
package app.listeners;

import android.widget.SeekBar;

import obvevex.audio.sound.effect.equalizer.screens.RingtoneMakerActivity;

public final class RingtoneSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public final int action;
    public final RingtoneMakerActivity activity;

    public RingtoneSeekBarListener(RingtoneMakerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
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
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (action) {
            case 0:
                // Progress is scaled by 4/100: progress 25 gives 1.0, the normal value, and 50
                // gives 2.0. The int multiply runs before the float divide, so each step is 0.04.
                activity.pitch = (progress * 4) / 100.0f;
                // activity.speech is used with no null check, so it must exist whenever either bar
                // moves.
                activity.speech.setPitch(activity.pitch);
                activity.speech.setSpeechRate(activity.speechRate);
                return;
            default:
                // Same 4/100 scaling as pitch, so progress 25 gives the normal rate of 1.0.
                activity.speechRate = (progress * 4) / 100.0f;
                activity.speech.setSpeechRate(activity.speechRate);
                activity.speech.setPitch(activity.pitch);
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
