package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import obvevex.audio.sound.effect.equalizer.screens.RingtoneMakerActivity;

/**
 * Result callback for two launchers. Action 0 takes PrefixActivity results, and any other value
 * takes speech recognition results.
 */
public final class RingtoneResultCallback implements ActivityResultCallback
{
    public final int action;
    public final RingtoneMakerActivity activity;

    public RingtoneResultCallback(RingtoneMakerActivity ringtoneMakerActivity, int i) {
        this.action = i;
        this.activity = ringtoneMakerActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        RingtoneMakerActivity ringtoneMakerActivity = activity;
        int i = action;
        switch (i) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                Intent intent = activityResult.getData();
                int i3 = activityResult.getResultCode();
                // Codes 101 and 102 fill the start or end text from their matching extras. Any
                // other code, including a back press, changes nothing.
                if (i3 == 101) {
                    ringtoneMakerActivity.prefixText.setText(intent.getStringExtra("prefix"));
                    return;
                } else if (i3 == 102) {
                    ringtoneMakerActivity.postfixText.setText(intent.getStringExtra("postfix"));
                    return;
                } else {
                    return;
                }
            default:
                // Only RESULT_OK (-1) is read. The first recognition result becomes the name text.
                if (((ActivityResult) obj).getResultCode() != -1) {
                    return;
                }
                String str = (String) ((ActivityResult) obj).getData().getStringArrayListExtra("android.speech.extra.RESULTS").get(0);
                try {
                    ringtoneMakerActivity.nameInput.setText(str);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(ringtoneMakerActivity, "try after some time", 0).show();
                    return;
                }
        }
    }
}
