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
 * Ringtone trimming screen. It listens for text-to-speech initialisation but ignores the status.
 */
public class RingtoneMakerActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    public ImageView backButton, previewButton;
    public EditText nameInput;
    public TextView startTimeText, endTimeText, saveText, cancelText;
    public LinearLayout trimStartLayout, trimEndLayout, ringtoneLayout;
    public SeekBar startSeekBar, endSeekBar;

    public ActivityResultLauncher<Intent> pickAudioLauncher;
    public ActivityResultLauncher<Intent> pickContactLauncher;

    public TextToSpeech speech;
    public String lastText = "";
    public float startProgress = 0;
    public float endProgress = 0;
    public boolean isPlaying = false;

    // Runs the default back handling of the given activity.
    public static void callSuperBackPressed(RingtoneMakerActivity activity) {
        activity.superOnBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_maker);
        backButton = findViewById(R.id.back_button);
        startTimeText = findViewById(R.id.start_time);
        endTimeText = findViewById(R.id.end_time);
        saveText = findViewById(R.id.save_button);
        cancelText = findViewById(R.id.cancel_text);
        nameInput = findViewById(R.id.et_name);
        trimStartLayout = findViewById(R.id.trim_start_layout);
        endSeekBar = findViewById(R.id.seek_bar_end);
        startSeekBar = findViewById(R.id.seek_bar_start);
        trimEndLayout = findViewById(R.id.trim_end_layout);
        ringtoneLayout = findViewById(R.id.notification_ringtone_layout);
        previewButton = findViewById(R.id.play_button);
        // Both launchers use the same contract and differ only in the index given to
        // RingtoneResultCallback.
        pickAudioLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RingtoneResultCallback(this, 0));
        pickContactLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RingtoneResultCallback(this, 1));
        ringtoneLayout.setAlpha(0.5F);
        // A new engine is built here and again in onResume, which shuts this one down first, each
        // time with a speech rate and pitch of 1.0.
        speech = new TextToSpeech(this, this);
        speech.setSpeechRate(1.0F);
        speech.setPitch(1.0F);
        speech.speak("", TextToSpeech.QUEUE_FLUSH, null);
        // The index is the only thing that tells these listener instances apart, so each view
        // keeps its own number.
        backButton.setOnClickListener(new RingtoneMakerClickListener(this, 0));
        previewButton.setOnClickListener(new RingtoneMakerClickListener(this, 1));
        saveText.setOnClickListener(new RingtoneMakerClickListener(this, 2));
        trimStartLayout.setOnClickListener(new RingtoneMakerClickListener(this, 3));
        cancelText.setOnClickListener(new RingtoneMakerClickListener(this, 4));
        trimEndLayout.setOnClickListener(new RingtoneMakerClickListener(this, 5));
        ringtoneLayout.setOnClickListener(new RingtoneMakerClickListener(this, 6));
        startSeekBar.setOnSeekBarChangeListener(new RingtoneSeekBarListener(this, 0));
        endSeekBar.setOnSeekBarChangeListener(new RingtoneSeekBarListener(this, 1));
    }

    @Override
    public final void onPause() {
        // A shut-down engine cannot speak again, so onResume always builds a new one.
        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        speech.shutdown();
        speech = new TextToSpeech(this, this);
        speech.setSpeechRate(1.0F);
        speech.setPitch(1.0F);
        speech.speak("", TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public final void onInit(int status) {
    }

    /**
     * Lets callSuperBackPressed reach the inherited back handling, which a static method cannot
     * call through super.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
