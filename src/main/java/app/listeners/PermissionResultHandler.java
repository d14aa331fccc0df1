/*
 * Serves NewMainActivity as the result callback for permission requests, in-app review completion
 * and in-app update checks. A multiple-permission result map is forwarded to the activity's
 * current permissionCallback. Instances of this class that act as that callback route the map by
 * kind to the screen the request was for, or to a denial dialog or toast. The update listener
 * starts an immediate update flow or prompts to install an update that has already downloaded.
 */
package app.listeners;

import android.content.Intent;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import obvevex.audio.sound.effect.equalizer.screens.MusicListActivity;
import obvevex.audio.sound.effect.equalizer.screens.MyRingtoneActivity;
import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;
import obvevex.audio.sound.effect.equalizer.screens.RingtoneMakerActivity;
import obvevex.audio.sound.effect.equalizer.screens.SongSelectionActivity;
import obvevex.audio.sound.effect.equalizer.utils.PermissionResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.Collection;
import java.util.Map;

public final class PermissionResultHandler implements ActivityResultCallback, PermissionResultCallback, OnSuccessListener, OnCompleteListener {
    public final NewMainActivity activity;
    /**
     * Only onPermissionsResult reads kind: 1 opens the music list, 3 song selection, 4 my
     * ringtones, and any other value the ringtone maker.
     */
    public final int kind;

    public PermissionResultHandler(NewMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        // The result is cast unchecked to a map from permission name to granted flag.
        Map<String, Boolean> permissionsMap = (Map) result;
        PermissionResultCallback callback = this.activity.permissionCallback;
        // With no callback registered, the result is dropped.
        if (callback != null) {
            callback.onPermissionsResult(permissionsMap);
        }
    }

    @Override
    public void onComplete(Task task) {
        // The flag is set whenever the task completes, whether or not it succeeded, and apply
        // writes it asynchronously.
        activity.preferences.edit().putBoolean("hasAppRated", true).apply();
    }

    @Override
    public void onPermissionsResult(Map p0) {
        switch (kind) {
            case 0x1:
                // One denied permission is enough to show the dialog and stop; an empty map has no
                // denials, so the screen is opened.
                for (Boolean permitted : (Collection<Boolean>) p0.values()) {
                    if (!permitted) {
                        activity.showPermissionDialog();
                        return;
                    }
                }
                activity.startActivity(new Intent(activity, MusicListActivity.class));
                return;
            case 0x3:
                for (Boolean permitted : (Collection<Boolean>) p0.values()) {
                    if (!permitted) {
                        activity.showPermissionDialog();
                        return;
                    }
                }
                activity.startActivity(new Intent(activity, SongSelectionActivity.class));
                return;
            case 0x4:
                for (Boolean permitted : (Collection<Boolean>) p0.values()) {
                    if (!permitted) {
                        // Unlike the other kinds, a denial here shows a short toast instead of the
                        // permission dialog.
                        Toast.makeText(activity, "Permissions denied", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                activity.startActivity(new Intent(activity, MyRingtoneActivity.class));
                return;
            default:
                for (Boolean permitted : (Collection<Boolean>) p0.values()) {
                    if (!permitted) {
                        activity.showPermissionDialog();
                        return;
                    }
                }
                activity.startActivity(new Intent(activity, RingtoneMakerActivity.class));
        }
    }

    @Override
    public void onSuccess(Object result) {
        AppUpdateInfo info = (AppUpdateInfo) result;
        // The library lets the same info start the flow at most once. When this branch does not
        // apply, the snackbar is shown only if the install status is DOWNLOADED.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                // Request code 111 identifies this flow's result when it comes back to the
                // activity.
                activity.updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 111);
            } catch (IntentSender.SendIntentException e) {
                e.getMessage();
            }
        } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
            // Reached when no immediate update can start but an update has already finished
            // downloading.
            activity.showUpdateSnackbar();
        }
    }
}
