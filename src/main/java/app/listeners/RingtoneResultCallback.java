/*
 * Receives activity results for the ringtone screen; action 0 handles the text picker and any
 * other action handles speech recognition. Picker replies are routed by result code: 101 fills the
 * prefix field from the prefix extra, 102 fills the postfix field from the postfix extra, and any
 * other code, including a cancel, is ignored.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import obvevex.audio.sound.effect.equalizer.screens.RingtoneMakerActivity;

public final class RingtoneResultCallback implements ActivityResultCallback
{
    /**
     * 0 selects the picker branch; any other value selects the speech branch.
     */
    public final int action;
    public final RingtoneMakerActivity activity;

    public RingtoneResultCallback(RingtoneMakerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        switch (action) {
            case 0:
                ActivityResult activityResult = (ActivityResult) result;
                // The data intent is dereferenced only inside the 101 and 102 branches, so a reply
                // with any other code never touches it.
                Intent intent = activityResult.getData();
                int resultCode = activityResult.getResultCode();
                if (resultCode == 101) {
                    activity.prefixText.setText(intent.getStringExtra("prefix"));
                    return;
                } else if (resultCode == 102) {
                    activity.postfixText.setText(intent.getStringExtra("postfix"));
                    return;
                } else {
                    return;
                }
            default:
                // Only RESULT_OK is read. The first recognition result becomes the name text.
                if (((ActivityResult) result).getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                // Element 0 is the first entry of the recognizer's result list; only the setText
                // call sits inside the try.
                String spokenName = (String) ((ActivityResult) result).getData().getStringArrayListExtra("android.speech.extra.RESULTS").get(0);
                try {
                    activity.nameInput.setText(spokenName);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(activity, "try after some time", 0).show();
                    return;
                }
        }
    }
}
