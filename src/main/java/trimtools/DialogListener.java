/*
 * The button index is ignored; mode alone decides. Modes 1 and 2 both clear isRecording, only mode
 * 1 also finishes the activity, and any mode above 1 acts like 2.
 */
package trimtools;

import android.content.DialogInterface;

import obvevex.audio.sound.effect.equalizer.trimmer.AudioTrimActivity;

/**
 * The trimmer's dialog buttons: 0 Ok of the result dialog, 1 Cancel of the recording dialog
 * (stops recording and leaves), 2 Stop (stops recording and keeps it).
 */
public final class DialogListener implements DialogInterface.OnClickListener {
    public final AudioTrimActivity activity;
    public final int mode;

    public DialogListener(AudioTrimActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Ok only closes the dialog; the activity's state stays as it was.
                dialog.dismiss();
                return;
            case 1:
                activity.isRecording = false;
                activity.finish();
                return;
            default:
                activity.isRecording = false;
                return;
        }
    }
}
