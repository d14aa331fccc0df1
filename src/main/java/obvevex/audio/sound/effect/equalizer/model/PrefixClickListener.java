/*
 * Single-method callback that hands a path string to its implementer.
 */
package obvevex.audio.sound.effect.equalizer.model;

public interface PrefixClickListener{
    void onPrefixClick(String path);
}
