/*
 * Callback receiving the tapped song together with its list position.
 */
package obvevex.audio.sound.effect.equalizer.model;

public interface MusicClickListener {
    void onMusicClick(VB_Song songs, int position);
}
