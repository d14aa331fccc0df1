/*
 * Thin wrapper over one SharedPreferences file. A flag that was never stored reads as false, and
 * apply writes in the background while readers of the same preferences see the new value at once.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The drawer switches' flags, kept in the "Pref" preferences opened with the given mode.
 */
public final class SettingsHelper {
    public final SharedPreferences preferences;

    public SettingsHelper(Context context, int mode) {
        this.preferences = context.getSharedPreferences("Pref", mode);
    }

    public boolean getFlag(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The equalizer switch's flag.
     */
    public boolean isEqualizerEnabled() {
        return getFlag("SPEQUALIZER");
    }
}
