/*
 * Callback for picking a file by list index or a folder by path.
 */
package obvevex.audio.sound.effect.equalizer.model;

public interface EventListener {
    void onFileClick(int index);
    void onFolderClick(String path);
}
