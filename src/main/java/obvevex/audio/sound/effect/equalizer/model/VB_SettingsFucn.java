/*
 * Holds one immutable name and has no behaviour.
 */
package obvevex.audio.sound.effect.equalizer.model;

/**
 * A switch stored as JSON by VB_Utils: present means on, null means off.
 */
public class VB_SettingsFucn {
    private final String name;

    public VB_SettingsFucn(String name) {
        this.name = name;
    }
}
