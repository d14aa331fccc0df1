package obvevex.audio.sound.effect.equalizer.splash;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Keeps the app in its day look at process start, on a device in night mode too.
 */
public class MyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
