/*
 * Callback receiving a map from string keys to boolean permission results.
 */
package obvevex.audio.sound.effect.equalizer.utils;

import java.util.Map;

public interface PermissionResultCallback {
    void onPermissionsResult(Map<String, Boolean> map);
}
