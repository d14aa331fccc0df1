/*
 * Handles a permission dialog button by sending the user to the system's app-details screen for
 * this package, where permissions can be granted by hand. Neither the pressed button nor kind is
 * consulted.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;

/**
 * The permission dialog's "GO TO SETTINGS" button: opens this app's
 * details page in the system settings.
 */
public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final NewMainActivity activity;
    public final int kind;

    public OpenSettingsClickListener(NewMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Uri.fromParts builds a package-scheme URI from the package name, which tells
        // ACTION_APPLICATION_DETAILS_SETTINGS which app to show.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
