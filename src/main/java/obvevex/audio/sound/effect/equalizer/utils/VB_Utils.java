/*
 * Helpers for formatting playback times, storing settings objects as Gson JSON in the Pref shared
 * preferences, and finding a song's position in a list.
 */
package obvevex.audio.sound.effect.equalizer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import obvevex.audio.sound.effect.equalizer.model.VB_SettingsFucn;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;

import com.google.gson.Gson;

import java.util.ArrayList;

public class VB_Utils {
    public static String convertTime(float millis) {
        int seconds = (int) (millis / 1000.0f);
        int minutes = seconds / 60;
        // Up to 60 minutes stays mm:ss; 125000 ms gives 125 s, so 02:05, and exactly 60 minutes
        // prints 60:00. 3660000 ms is 61 minutes and becomes 01:01:00.
        if (minutes <= 60) {
            return convertTwoNumber(minutes) + ":" + convertTwoNumber(seconds % 60);
        }
        int hours = minutes / 60;
        int remainingMinutes = minutes % 60;
        return convertTwoNumber(hours) + ":" + convertTwoNumber(remainingMinutes) + ":" + convertTwoNumber(seconds % 60);
    }

    public static String convertTwoNumber(int number) {
        String text = number + "";
        // Only single-character text is padded: 7 becomes 07, 123 stays 123, and -5 stays -5
        // because its text has two characters.
        if (text.length() == 1) {
            return "0".concat(text);
        }
        return text;
    }
    /**
     * A missing key passes an empty string to Gson, which gives null. Mode 0 is MODE_PRIVATE.
     */
    public static VB_SettingsFucn getSetting(Context context, String nameSP) {
        return (VB_SettingsFucn) new Gson().fromJson(context.getSharedPreferences(VB_Config.Pref, 0).getString(nameSP, ""), VB_SettingsFucn.class);
    }

    public static void  saveSettings(Context context, String nameSP, VB_SettingsFucn vbSettingsFucn) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(VB_Config.Pref, 0);
        // commit writes synchronously, and its boolean result is ignored.
        sharedPreferences.edit().putString(nameSP, new Gson().toJson(vbSettingsFucn)).commit();
    }
    public static int getIndexSong(VB_Song vbSong, ArrayList<VB_Song> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            // Matches by id rather than by object identity; a null song or no match both return 0,
            // the same as a match at the first position.
            if (vbSong!=null &&arrayList.get(i).getId().equals(vbSong.getId())) {
                return i;
            }
        }
        return 0;
    }
}
