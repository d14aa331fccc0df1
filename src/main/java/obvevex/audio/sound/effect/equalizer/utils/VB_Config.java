/*
 * String constants; Pref names the SharedPreferences file that VB_Utils reads and writes settings
 * in.
 */
package obvevex.audio.sound.effect.equalizer.utils;

public class VB_Config {
    public static final String CHECK_PER = "check permission";
    public static final String EQUALIZER_TURN = "equalizer_turn";
    public static final String MY_Equalizer = "equalizer_onoff";
    public static final String Pref = "Pref";
}
