/*
 * Routes a switch's checked-state change into the main activity, picking the branch by the kind
 * code fixed at construction. Kind 0 stores the vibrate flag. Kind 1 stores the play-controls flag
 * and shows or hides the player bar. Kind 2 stores the equalizer flag and then mirrors it onto the
 * equalizer switch held by the second pager page, so the two switches agree. In every branch the
 * preference is written before any view is touched.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;

import com.google.android.material.chip.Chip;

import secondtab.SecondTabFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged; kinds 0 to 2 cast target to NewMainActivity, so
     * target must be that activity for them or the cast throws ClassCastException.
     */
    public final int kind;
    /**
     * Typed as KeyEvent.Callback so one field can hold either an activity or a view such as a
     * Chip, both of which implement that interface.
     */
    public final KeyEvent.Callback target;

    public CheckedChangeListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0:
                ((NewMainActivity) target).settingsHelper.putBoolean("SPVIBRATE", isChecked);
                return;
            case 1:
            NewMainActivity newMainActivity = (NewMainActivity) target;
                // Saved before the visibility change, so the stored setting is already updated
                // even if the layout work below throws.
                newMainActivity.settingsHelper.putBoolean("SPPLAYCONTROLS", isChecked);
                if (isChecked) {
                    // The bar is made visible when the switch is turned on.
                    newMainActivity.playControlsLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // GONE rather than INVISIBLE, so the hidden bar also gives up its layout
                    // space.
                    newMainActivity.playControlsLayout.setVisibility(View.GONE);
                    return;
                }
                    case 2:
        NewMainActivity newMainActivity2 = (NewMainActivity) target;            newMainActivity2.settingsHelper.putBoolean("SPEQUALIZER", isChecked);
                try {
                    // A null or empty fragment list means only the preference is written; a list
                    // of exactly one fragment makes get(1) throw IndexOutOfBoundsException, which
                    // the outer catch prints.
                    if (newMainActivity2.pagerAdapter.fragments == null || newMainActivity2.pagerAdapter.fragments.isEmpty()) {
                        return;
                    }
                    // Pager position 1 must hold a SecondTabFragment. Any failure while syncing
                    // its switch is printed and ignored.
                    SecondTabFragment equalizerFragment = (SecondTabFragment) newMainActivity2.pagerAdapter.fragments.get(1);
                    try {
                        SwitchCompat equalizerSwitch = equalizerFragment.equalizerSwitch;
                        // A null switch is skipped, leaving the fragment as it is while the
                        // preference still holds the new value.
                        if (equalizerSwitch != null) {
                            equalizerSwitch.setChecked(isChecked);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        e2.getMessage();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    return;
                }
            default:
                // Material's own Chip wiring, which nothing in the app builds: it does nothing.
                Chip chip = (Chip) target;
        }
    }
}
