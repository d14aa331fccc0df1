/*
 * Single-method callback that hands a path string to its implementer.
 */
package obvevex.audio.sound.effect.equalizer.model;

public interface PlayClickListener{
    void onPlayClick(String path);
}
