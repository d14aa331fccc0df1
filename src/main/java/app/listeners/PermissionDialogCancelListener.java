/*
 * Dismisses a permission dialog when it is cancelled and does nothing more; the activity and kind
 * are stored but not read here.
 */
package app.listeners;

import android.content.DialogInterface;

import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;

/**
 * The permission dialog's cancel listener: a cancelled dialog is dismissed.
 */
public final class PermissionDialogCancelListener implements DialogInterface.OnCancelListener {
    public final NewMainActivity activity;
    public final int kind;

    public PermissionDialogCancelListener(NewMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
