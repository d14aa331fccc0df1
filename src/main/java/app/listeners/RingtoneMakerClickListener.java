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

/**
 * Buttons of the name-ringtone screen. The action number picks the button.
 */
public final class RingtoneMakerClickListener implements View.OnClickListener {
    public final int action;
    public final RingtoneMakerActivity activity;

    public RingtoneMakerClickListener(RingtoneMakerActivity ringtoneMakerActivity, int i) {
        this.action = i;
        this.activity = ringtoneMakerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RingtoneMakerActivity ringtoneMakerActivity = activity;
        switch (action) {
            case 0:
                RingtoneMakerActivity.callSuperBackPressed(ringtoneMakerActivity);
                return;
            case 1:
                ringtoneMakerActivity.startActivity(new Intent(ringtoneMakerActivity, MyRingtoneActivity.class));
                return;
            case 2:
                Intent intent = new Intent(ringtoneMakerActivity, PrefixActivity.class);
                intent.putExtra("from", "prefix");
                intent.putExtra("selectedText", ringtoneMakerActivity.prefixText.getText().toString().trim());
                // Cases 2 and 4 share this launcher, and "from" tells the picker which result code
                // and extra to send back. The trimmed current text goes along as "selectedText".
                ringtoneMakerActivity.pickTextLauncher.launch(intent);
                return;
            case 3:
                Intent intent2 = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent2.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent2.putExtra("android.speech.extra.PROMPT", "Speech");
                try {
                    // launch throws ActivityNotFoundException when no speech recognizer is
                    // installed. The user then sees "Not Supported".
                    ringtoneMakerActivity.speechLauncher.launch(intent2);
                    return;
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(ringtoneMakerActivity, "Not Supported", 0).show();
                    return;
                }
            case 4:
                Intent intent3 = new Intent(ringtoneMakerActivity, PrefixActivity.class);
                intent3.putExtra("from", "postfix");
                intent3.putExtra("selectedText", ringtoneMakerActivity.postfixText.getText().toString().trim());
                ringtoneMakerActivity.pickTextLauncher.launch(intent3);
                return;
            case 5:
                // The spoken text is the start, name and end fields, each trimmed, joined without
                // spaces.
                ringtoneMakerActivity.lastText = ringtoneMakerActivity.prefixText.getText().toString().trim() + ringtoneMakerActivity.nameInput.getText().toString().trim() + ringtoneMakerActivity.postfixText.getText().toString().trim();
                // A blank name is refused after lastText has already been updated.
                if (ringtoneMakerActivity.nameInput.getText().toString().trim().equals("")) {
                    Toast.makeText(ringtoneMakerActivity, "Please enter some text", 0).show();
                    return;
                }
                TextToSpeech textToSpeech = ringtoneMakerActivity.speech;
                if (textToSpeech == null) {
                    // The engine is created on first play, with the activity as its init listener.
                    // Rate and pitch reset to 1.0 only at creation, so later seek-bar values stay
                    // in effect.
                    ringtoneMakerActivity.speech = new TextToSpeech(ringtoneMakerActivity, ringtoneMakerActivity);
                    ringtoneMakerActivity.speech.setSpeechRate(1.0f);
                    ringtoneMakerActivity.speech.setPitch(1.0f);
                    ringtoneMakerActivity.speech.speak(ringtoneMakerActivity.lastText, 0, null);
                } else {
                    textToSpeech.speak(ringtoneMakerActivity.lastText, 0, null);
                }
                // This flag gates saving. It also means speech is non-null by the time the save
                // branch uses it.
                ringtoneMakerActivity.played = true;
                ringtoneMakerActivity.saveLayout.setAlpha(1.0f);
                return;
            default:
                if (!ringtoneMakerActivity.played) {
                    Toast.makeText(ringtoneMakerActivity, "First Play Your name Ringtone" +
                            "", 0).show();
                    return;
                } else if (ringtoneMakerActivity.nameInput.getText().toString().trim().equals("")) {
                    Toast.makeText(ringtoneMakerActivity, "Please enter some text", 0).show();
                    return;
                } else {
                    ringtoneMakerActivity.lastText = ringtoneMakerActivity.prefixText.getText().toString().trim() + ringtoneMakerActivity.nameInput.getText().toString().trim() + ringtoneMakerActivity.postfixText.getText().toString().trim();
                    // Files go into a folder under public Downloads, named from a string resource.
                    // It is created when missing, and the mkdirs result is not checked.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ringtoneMakerActivity.getResources().getString(2131951644) + "/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String valueOf;
                    // The untrimmed name sets the file name. A name of 15 or fewer characters is
                    // kept whole. Longer names keep their first 14, so a 20-character name becomes
                    // 14 characters plus ".wav".
                    if (ringtoneMakerActivity.nameInput.getText().toString().length() > 15) {
                        valueOf = ringtoneMakerActivity.nameInput.getText().toString().substring(0, 14) + ".wav";
                    } else {
                        valueOf = ringtoneMakerActivity.nameInput.getText().toString() + ".wav";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("utteranceId", "");
                    String str = file.getAbsolutePath() + "/" + valueOf;
                    File file2 = new File(str);
                    // synthesizeToFile only queues the work, so "Saved" appears before the file is
                    // written.
                    ringtoneMakerActivity.speech.synthesizeToFile(ringtoneMakerActivity.lastText, bundle, file2, "Dummy String");
                    Toast.makeText(ringtoneMakerActivity, "Saved", 0).show();
                    return;
                }
        }
    }
}
