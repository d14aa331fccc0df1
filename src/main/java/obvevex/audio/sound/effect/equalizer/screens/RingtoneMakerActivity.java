/*
 * Builds a speech-based ringtone screen. onCreate binds the views, registers two result launchers
 * and wires click and seek-bar handlers, each a shared listener class told apart by an index. The
 * speech field holds a TextToSpeech engine: onPause stops and shuts it down, and onResume shuts
 * down whatever engine is there and builds a new one, so the field is replaced on every resume.
 */
package obvevex.audio.sound.effect.equalizer.screens;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import obvevex.audio.sound.effect.equalizer.R;

import app.listeners.RingtoneMakerClickListener;
import app.listeners.RingtoneResultCallback;
import app.listeners.RingtoneSeekBarListener;

/**
 * Name ringtone screen. It listens for text-to-speech initialisation but ignores the status.
 */
public class RingtoneMakerActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    public ImageView backButton, myRingtonesButton;
    public EditText nameInput;
    public TextView prefixText, postfixText, prefixButton, postfixButton;
    public LinearLayout speechInputLayout, playLayout, saveLayout;
    public SeekBar pitchSeekBar, speedSeekBar;

    public ActivityResultLauncher<Intent> pickTextLauncher;
    public ActivityResultLauncher<Intent> speechLauncher;

    public TextToSpeech speech;
    /**
     * These start as empty, 0 and false, and nothing in this class changes them afterwards; being
     * public, other code holding the activity can read or set them.
     */
    public String lastText = "";
    public float pitch = 0;
    public float speechRate = 0;
    public boolean played = false;

    // Runs the default back handling of the given activity.
    public static void callSuperBackPressed(RingtoneMakerActivity activity) {
        // super.onBackPressed can only be called from inside the subclass, so this static helper
        // forwards to a private wrapper that makes the call.
        activity.superOnBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_maker);
        backButton = findViewById(R.id.back_button);
        prefixText = findViewById(R.id.start_time);
        postfixText = findViewById(R.id.end_time);
        prefixButton = findViewById(R.id.save_button);
        postfixButton = findViewById(R.id.cancel_text);
        nameInput = findViewById(R.id.et_name);
        speechInputLayout = findViewById(R.id.trim_start_layout);
        speedSeekBar = findViewById(R.id.seek_bar_end);
        pitchSeekBar = findViewById(R.id.seek_bar_start);
        playLayout = findViewById(R.id.trim_end_layout);
        saveLayout = findViewById(R.id.notification_ringtone_layout);
        myRingtonesButton = findViewById(R.id.play_button);
        // The two registrations differ only in the index handed to RingtoneResultCallback, which
        // is how one callback class tells the two launches apart.
        pickTextLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RingtoneResultCallback(this, 0));
        speechLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RingtoneResultCallback(this, 1));
        // The save area starts at half opacity, and nothing in this class restores it.
        saveLayout.setAlpha(0.5F);
        // A new engine is built here and again in onResume, which shuts this one down first, each
        // time with a speech rate and pitch of 1.0.
        speech = new TextToSpeech(this, this);
        speech.setSpeechRate(1.0F);
        speech.setPitch(1.0F);
        // Speaking an empty string with QUEUE_FLUSH drops anything queued on the new engine
        // without producing speech.
        speech.speak("", TextToSpeech.QUEUE_FLUSH, null);
        // RingtoneMakerClickListener picks its action from the index: 0 back, 1 my ringtones, 2
        // prefix, 3 speech input, 4 postfix, 5 play, 6 save.
        backButton.setOnClickListener(new RingtoneMakerClickListener(this, 0));
        myRingtonesButton.setOnClickListener(new RingtoneMakerClickListener(this, 1));
        prefixButton.setOnClickListener(new RingtoneMakerClickListener(this, 2));
        speechInputLayout.setOnClickListener(new RingtoneMakerClickListener(this, 3));
        postfixButton.setOnClickListener(new RingtoneMakerClickListener(this, 4));
        playLayout.setOnClickListener(new RingtoneMakerClickListener(this, 5));
        saveLayout.setOnClickListener(new RingtoneMakerClickListener(this, 6));
        pitchSeekBar.setOnSeekBarChangeListener(new RingtoneSeekBarListener(this, 0));
        speedSeekBar.setOnSeekBarChangeListener(new RingtoneSeekBarListener(this, 1));
    }

    @Override
    public final void onPause() {
        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After a pause, this shuts down an engine that onPause already shut down. There is no
        // null check here, so speech must be non-null, which onCreate ensures.
        speech.shutdown();
        speech = new TextToSpeech(this, this);
        speech.setSpeechRate(1.0F);
        speech.setPitch(1.0F);
        speech.speak("", TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public final void onInit(int status) {
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
