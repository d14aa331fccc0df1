/*
 * Holds static flags that the screens and MediaPlayerService set and read, plus helpers for the
 * song lists and for edge-to-edge drawing. The formatters take the raw MediaStore strings and
 * parse them as longs, so a non-numeric string throws NumberFormatException.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import androidx.core.view.WindowCompat;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Flags shared between the screens and MediaPlayerService, and the size and date texts of the
 * song lists.
 */
public final class AudioUtils {
    /**
     * Set by a play click before startService; the service plays the given index and clears it.
     */
    public static boolean playPending;
    /**
     * Set before the previous screen resumes after the now-playing screen; read in
     * NewMainActivity.onResume.
     */
    public static boolean ready;
    public static boolean serviceRunning;

    /**
     * A new main screen starts on its first page until the now-playing screen is left again.
     */
    public static void initialize(Context context) {
        ready = false;
    }

    /**
     * 1572864 gives "1.5 MB"; 0 or less gives "0".
     */
    public static String formatSize(String bytes) {
        long size = Long.parseLong(bytes);
        if (size <= 0) {
            return "0";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // digits is the floor of log base 1024 of size and picks the unit, so 1572864 gives 2 (MB)
        // and 1023 gives 0 (B).
        int digits = (int) (Math.log10(size) / Math.log10(1024));
        // The pattern keeps at most one decimal and groups thousands, so 1536 bytes shows as 1.5
        // KB.
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digits)) + " " + units[digits];
    }

    /**
     * Epoch seconds as day/month/year, the form of the "1/1/22" default.
     */
    public static String formatDate(String epochSeconds) {
        // The seconds are multiplied by 1000 because Date takes milliseconds; the device's default
        // time zone decides the day shown.
        return new SimpleDateFormat("d/M/yy", Locale.US).format(new Date(Long.parseLong(epochSeconds) * 1000L));
    }

    public static void enableEdgeToEdge(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }
}
