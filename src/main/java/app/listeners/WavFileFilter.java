/*
 * Accepts files whose absolute path ends in lowercase .wav, so a.WAV is rejected.
 */
package app.listeners;

import java.io.File;
import java.io.FileFilter;

public final class WavFileFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        return pathname.getAbsolutePath().endsWith(".wav");
    }
}
