/*
 * Checks the name ringtone maker and its prefix/postfix picker screen. The picker is started for a
 * result, then built separately from the captured intent. Its result is fed back into the maker by
 * hand. The maker's text-to-speech output is inspected through its shadow. The speech recognizer
 * result is injected the same way, and saved files are looked for under Downloads in a folder
 * named after the app.
 */
package obvevex.audio.sound.effect.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.speech.RecognizerIntent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.audio.list.PrefixViewHolder;
import obvevex.audio.sound.effect.equalizer.screens.MyRingtoneActivity;
import obvevex.audio.sound.effect.equalizer.screens.PrefixActivity;
import obvevex.audio.sound.effect.equalizer.screens.RingtoneMakerActivity;

/** The name ringtone maker and its prefix/postfix picker. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneMakerTest {
    private RingtoneMakerActivity maker;

    @Before
    public void setUp() {
        // A new maker is built and resumed for each test, so toasts, fields and the played flag
        // start fresh.
        maker = Robolectric.buildActivity(RingtoneMakerActivity.class).setup().get();
    }

    private void tap(int id) {
        maker.findViewById(id).performClick();
    }

    private File saved(String name) {
        // Saved ringtones are expected at Downloads/<app_name>/<name>.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                maker.getString(R.string.app_name) + "/" + name);
    }

    private PrefixActivity picker(Intent intent) {
        PrefixActivity picker = Robolectric.buildActivity(PrefixActivity.class, intent).setup().get();
        // Idling lets the picker's list lay out so its view holders can be found by position.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void prefixFromPickerNameFromSpeechPlayAndSave() {
        tap(R.id.save_button); // the prefix row
        Intent pick = shadowOf(maker).getNextStartedActivityForResult().intent;
        assertEquals("prefix", pick.getStringExtra("from"));
        PrefixActivity picker = picker(pick);
        RecyclerView list = picker.findViewById(R.id.prefix_list);
        ((PrefixViewHolder) list.findViewHolderForAdapterPosition(2)).icon.performClick();
        picker.findViewById(R.id.cross_ic).performClick();
        // Code 101 is what the picker returns when opened with from=prefix.
        assertEquals(101, shadowOf(picker).getResultCode());
        shadowOf(maker).receiveResult(pick, 101, shadowOf(picker).getResultIntent());
        assertEquals("Hey Mister", maker.prefixText.getText().toString());

        tap(R.id.trim_start_layout); // speech recognition fills the name
        Intent speech = shadowOf(maker).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        shadowOf(maker).receiveResult(speech, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Anna"))));
        assertEquals("Anna", maker.nameInput.getText().toString());

        tap(R.id.trim_end_layout); // play
        // The spoken text is prefix, name and trimmed postfix joined with no separator.
        String text = "Hey MisterAnna" + maker.postfixText.getText().toString().trim();
        assertEquals(text, shadowOf(maker.speech).getLastSpokenText());
        tap(R.id.notification_ringtone_layout); // save
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Saving synthesizes the same joined text into Downloads/<app_name>/Anna.wav.
        assertEquals(saved("Anna.wav"), shadowOf(maker.speech).getLastSynthesizeToFile());
        assertEquals(text, shadowOf(maker.speech).getLastSynthesizeToFileText());
        assertTrue(saved("Anna.wav").exists());

        tap(R.id.play_button); // My ringtones
        assertEquals(MyRingtoneActivity.class.getName(), shadowOf(maker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveOnlyAfterPlayWithANameAndSeekBarsAndNoRecognizer() {
        maker.nameInput.setText("Bob");
        tap(R.id.notification_ringtone_layout);
        // Saving is refused until the current text has been played once.
        assertEquals("First Play Your name Ringtone", ShadowToast.getTextOfLatestToast());
        maker.nameInput.setText("  ");
        tap(R.id.trim_end_layout);
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        // A blank name is rejected before playback, so played stays false.
        assertFalse(maker.played);
        maker.nameInput.setText("Bob");
        tap(R.id.trim_end_layout);
        maker.nameInput.setText("");
        // Even after a play, saving checks the name again and refuses an empty one.
        tap(R.id.notification_ringtone_layout);
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertFalse(saved("").exists());
        // a name longer than 15 characters keeps its first 14
        maker.nameInput.setText("ABCDEFGHIJKLMNOPQRST");
        tap(R.id.notification_ringtone_layout);
        assertTrue(saved("ABCDEFGHIJKLMN.wav").exists());

        // Moving a seek bar updates the stored value at once: progress 50 gives pitch 2.0, and
        // progress 10 gives speech rate 0.4.
        maker.pitchSeekBar.setProgress(50);
        maker.speedSeekBar.setProgress(10);
        assertEquals(2.0f, maker.pitch, 0f);
        assertEquals(0.4f, maker.speechRate, 0f);

        // With this on, starting an activity that nothing resolves throws. The maker must catch
        // that and show the toast instead of crashing.
        shadowOf(maker.getApplication()).checkActivities(true);
        tap(R.id.trim_start_layout);
        assertEquals("Not Supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickerPreselectsTheGivenPostfixAndReturns102() {
        PrefixActivity picker = picker(new Intent().putExtra("from", "postfix").putExtra("selectedText", "Look at your phone"));
        // The given postfix text is found in the picker's list at index 7 and marked selected.
        assertEquals(7, picker.adapter.selected);
        picker.findViewById(R.id.cross_ic).performClick();
        // Code 102 and the "postfix" extra are what a picker opened with from=postfix returns.
        assertEquals(102, shadowOf(picker).getResultCode());
        assertEquals("Look at your phone", shadowOf(picker).getResultIntent().getStringExtra("postfix"));
        PrefixActivity other = picker(new Intent().putExtra("from", "prefix").putExtra("selectedText", ""));
        // The back arrow only finishes the picker. No result code is asserted for it.
        other.findViewById(R.id.back_arrow).performClick();
        assertTrue(other.isFinishing());
    }
}
