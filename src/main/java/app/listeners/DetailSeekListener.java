/*
 * Turns SeekBar progress changes on the detail screen into seek commands for the player, skipping
 * progress within 1000 of the activity's current position. The kind value decides whether small
 * progress values are ignored.
 */
package app.listeners;

import android.widget.SeekBar;

import helpers.PlayerCommands;

import obvevex.audio.sound.effect.equalizer.screens.DetailActivity;

public final class DetailSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DetailActivity activity;
    /**
     * Kind 0 forwards any progress, while every other kind ignores progress below 500.
     */
    public final int kind;

    public DetailSeekListener(DetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private final void onSeekPreview(SeekBar seekBar) {
    }

    private final void onSeekCommit(SeekBar seekBar) {
    }

    private final void onSeekReset(SeekBar seekBar) {
    }

    private final void onSeekFinish(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 0x0:
                // Example: position 20000 and progress 20500 differ by 500, so nothing is sent,
                // but progress 22000 differs by 2000 and is sent as a decimal string. Both user
                // and programmatic changes reach this, since fromUser is not checked.
                if (Math.abs(activity.position - progress) > 1000) {
                    PlayerCommands.send(activity.getApplicationContext(), "seek to seerBar", "" + progress);
                    return;
                }
                return;
            default:
                if (progress >= 500) {
                    if (Math.abs(activity.position - progress) > 1000) {
                        PlayerCommands.send(activity.getApplicationContext(), "seek to seerBar", "" + progress);
                        return;
                    }
                    return;
                }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0x0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0x0:
                break;
            default:
                break;
        }
    }
}
