/*
 * The splash serves as the intent's context. NewMainActivity is started before the splash
 * finishes, so back from the main screen does not return to the splash.
 */
package startup;

import android.content.Intent;

import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;
import obvevex.audio.sound.effect.equalizer.splash.Splash;

/**
 * The splash's delayed step: opens the main screen and finishes the splash.
 */
public final class DelayedStart implements Runnable {
    public final Splash splash;
    public final int kind;

    public DelayedStart(Splash splash, int kind) {
        this.splash = splash;
        this.kind = kind;
    }

    @Override
    public void run() {
        splash.startActivity(new Intent(splash, NewMainActivity.class));
        splash.finish();
    }
}
