/*
 * Enabled from construction, this callback takes every back press on the main screen and finishes
 * the activity in place of the default back handling.
 */
package navigation;

import androidx.activity.OnBackPressedCallback;

import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;

/**
 * The main screen's back callback: a back press leaves the main screen.
 */
public final class MainBackCallback extends OnBackPressedCallback {
    public final NewMainActivity activity;

    public MainBackCallback(NewMainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
