/*
 * Dispatches clicks on the name-ringtone screen by action code: back, opening saved ringtones,
 * picking prefix or postfix text, speech input, previewing the spoken name and saving it as a WAV
 * file. Preview and save both rebuild activity.lastText as trimmed prefix, name and postfix joined
 * together. Preview creates the shared TextToSpeech engine on first use and sets played, which
 * save checks before it writes with that same engine.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Toast;

import obvevex.audio.sound.effect.equalizer.screens.MyRingtoneActivity;
import obvevex.audio.sound.effect.equalizer.screens.PrefixActivity;
import obvevex.audio.sound.effect.equalizer.screens.RingtoneMakerActivity;

import java.io.File;

public final class RingtoneMakerClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 have their own case; any other value takes the save branch.
     */
    public final int action;
    public final RingtoneMakerActivity activity;

    public RingtoneMakerClickListener(RingtoneMakerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                RingtoneMakerActivity.callSuperBackPressed(activity);
                return;
            case 1:
                activity.startActivity(new Intent(activity, MyRingtoneActivity.class));
                return;
            case 2:
                Intent intent = new Intent(activity, PrefixActivity.class);
                // Both pickers start PrefixActivity, told apart only by the from extra, and pass
                // the current trimmed text; the reply comes back through pickTextLauncher.
                intent.putExtra("from", "prefix");
                intent.putExtra("selectedText", activity.prefixText.getText().toString().trim());
                activity.pickTextLauncher.launch(intent);
                return;
            case 3:
                // Free-form speech recognition is requested; if no activity can handle it,
                // ActivityNotFoundException becomes a Not Supported toast.
                Intent intent2 = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent2.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent2.putExtra("android.speech.extra.PROMPT", "Speech");
                try {
                    activity.speechLauncher.launch(intent2);
                    return;
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(activity, "Not Supported", 0).show();
                    return;
                }
            case 4:
                Intent intent3 = new Intent(activity, PrefixActivity.class);
                intent3.putExtra("from", "postfix");
                intent3.putExtra("selectedText", activity.postfixText.getText().toString().trim());
                activity.pickTextLauncher.launch(intent3);
                return;
            case 5:
                // lastText is rebuilt before the blank check, so it changes even when the name is
                // empty and nothing is spoken.
                activity.lastText = activity.prefixText.getText().toString().trim() + activity.nameInput.getText().toString().trim() + activity.postfixText.getText().toString().trim();
                if (activity.nameInput.getText().toString().trim().equals("")) {
                    Toast.makeText(activity, "Please enter some text", 0).show();
                    return;
                }
                TextToSpeech textToSpeech = activity.speech;
                // The first preview creates the engine with the activity as its init listener and
                // sets pitch and rate to 1.0; later previews reuse it and keep whatever pitch and
                // rate the seek bars set.
                if (textToSpeech == null) {
                    activity.speech = new TextToSpeech(activity, activity);
                    activity.speech.setSpeechRate(1.0f);
                    activity.speech.setPitch(1.0f);
                    // QUEUE_FLUSH drops any utterance still playing, so tapping again restarts the
                    // preview.
                    activity.speech.speak(activity.lastText, TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    textToSpeech.speak(activity.lastText, TextToSpeech.QUEUE_FLUSH, null);
                }
                // played unlocks the save branch, and full alpha marks the save control as
                // enabled.
                activity.played = true;
                activity.saveLayout.setAlpha(1.0f);
                return;
            default:
                // Saving needs a prior preview; that also means activity.speech has been created
                // by the time synthesizeToFile is called.
                if (!activity.played) {
                    Toast.makeText(activity, "First Play Your name Ringtone" +
                            "", 0).show();
                    return;
                } else if (activity.nameInput.getText().toString().trim().equals("")) {
                    Toast.makeText(activity, "Please enter some text", 0).show();
                    return;
                } else {
                    // Rebuilt from the current fields, so edits made after the preview are what
                    // gets written to the file.
                    activity.lastText = activity.prefixText.getText().toString().trim() + activity.nameInput.getText().toString().trim() + activity.postfixText.getText().toString().trim();
                    // The folder is named after the app name string under the public Downloads
                    // directory; mkdirs also creates missing parents, and its result is not read.
                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), activity.getResources().getString(2131951644) + "/");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    String fileName;
                    // Names longer than 15 characters are cut to their first 14, so a 20-character
                    // name keeps 14 while one of exactly 15 keeps all 15. The untrimmed input is
                    // used here, unlike the spoken text.
                    if (activity.nameInput.getText().toString().length() > 15) {
                        fileName = activity.nameInput.getText().toString().substring(0, 14) + ".wav";
                    } else {
                        fileName = activity.nameInput.getText().toString() + ".wav";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("utteranceId", "");
                    String outputPath = folder.getAbsolutePath() + "/" + fileName;
                    File outputFile = new File(outputPath);
                    // synthesizeToFile only queues the work, so the Saved toast appears once the
                    // request is queued, before the file is finished.
                    activity.speech.synthesizeToFile(activity.lastText, bundle, outputFile, "Dummy String");
                    Toast.makeText(activity, "Saved", 0).show();
                    return;
                }
        }
    }
}
