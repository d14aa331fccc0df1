package obvevex.audio.sound.effect.equalizer.splash;

import android.app.Application;

import compat.ConfigListener;
import compat.ConfigManager;

import java.lang.ref.WeakReference;

/**
 * Runs the listener refresh once per process: once initState is 1, later calls return early.
 */
public class MyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        if(ConfigManager.initState == 1) return;

        ConfigManager.initState = 1;

        // Apply the new state to every instance that is still alive
        Object obj = ConfigManager.lock;
        synchronized(obj) {
            // Listeners are weak references, so an instance that has been collected gives null and
            // is skipped.
            for(WeakReference weakRefCm : (Iterable<WeakReference>) ConfigManager.listeners) {
                final ConfigManager cm = (ConfigManager) weakRefCm.get();
                if(cm == null) continue;

                ((ConfigListener) cm).refresh(true, true);
            }
        }
    }
}
