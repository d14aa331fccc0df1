/*
 * Public static, reassignable arrays of song ids and names, shared globally.
 */
package obvevex.audio.sound.effect.equalizer.utils;

public class VB_Constant {
    public static Long[] song_ids;
    public static String[] song_name;
}
