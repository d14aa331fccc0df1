/*
 * isLoading is cleared before finish, so anything that reads it afterwards sees the load called
 * off; the listener does not touch the dialog itself.
 */
package trimtools;

import android.content.DialogInterface;

import obvevex.audio.sound.effect.equalizer.trimmer.AudioTrimActivity;

/**
 * Cancelling the loading dialog stops the load and closes the trimmer.
 */
public final class LoadCancelListener implements DialogInterface.OnCancelListener {
    public final AudioTrimActivity activity;

    public LoadCancelListener(AudioTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.isLoading = false;
        activity.finish();
    }
}
