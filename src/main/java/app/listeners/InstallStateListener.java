/*
 * Forwards Play Core install-state updates to the main screen. Only the DOWNLOADED status does
 * anything: it asks NewMainActivity to show its update snackbar, and every other status is
 * ignored.
 */
package app.listeners;

import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * The main screen's install-state listener: a downloaded update shows the "Install" snackbar.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final NewMainActivity activity;

    public InstallStateListener(NewMainActivity newMainActivity) {
        this.activity = newMainActivity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }
}
