package app.listeners;

import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;

/**
 * Holds a main activity reference and has no behaviour of its own.
 */
public final class MainActivityRef {
    public final NewMainActivity activity;

    public MainActivityRef(NewMainActivity newMainActivity) {
        this.activity = newMainActivity;
    }
}
