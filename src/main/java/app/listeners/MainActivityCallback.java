package app.listeners;

import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;

import callbacks.ActivityCallback;

/**
 * ActivityCallback that keeps the main activity and adds no methods.
 */
public final class MainActivityCallback implements ActivityCallback
{
    public final NewMainActivity activity;

    public MainActivityCallback(NewMainActivity newMainActivity) {
        this.activity = newMainActivity;
    }
}
