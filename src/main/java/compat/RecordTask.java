/*
 * Records into memory. It opens a 44.1 kHz mono 16-bit AudioRecord and appends every read to a
 * byte stream while activity.isRecording stays true, updating recordTimeView with the elapsed
 * time. The loop blocks until that flag is cleared, so run must be called off the main thread.
 * Afterwards, unless the activity is finishing, the collected PCM becomes a SoundFile that the UI
 * thread installs together with the waveform and an AudioPlayer.
 */
package compat;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;

import obvevex.audio.sound.effect.equalizer.trimmer.AudioTrimActivity;

import trimtools.AudioPlayer;
import trimtools.SoundFile;

/**
 * Records mono 16-bit audio from the microphone while the trimmer's isRecording is set, showing
 * the seconds in recordTimeView; a recording that is kept is then shown as a loaded sound.
 */
public final class RecordTask implements Runnable {
    public final AudioTrimActivity activity;

    public RecordTask(AudioTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int sampleRate = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        byte[] buffer = new byte[bufferSize];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // shown starts at -1 so that the first pass, at second 0, posts an update.
        int shown = -1;
        recorder.startRecording();
        while (activity.isRecording) {
            // A negative read result is an error code; clamping it to 0 writes nothing for that
            // pass, where a negative length would make write throw.
            out.write(buffer, 0, Math.max(recorder.read(buffer, 0, buffer.length), 0));
            activity.recordingTime = (AudioTrimActivity.getTimeMillis() - activity.recordStartTime) / 1000.0;
            int seconds = (int) activity.recordingTime;
            if (seconds != shown) {
                shown = seconds;
                // The text is minutes:seconds with the seconds padded, so 75 seconds shows 1:15
                // and 65 shows 1:05.
                activity.runOnUiThread(() -> activity.recordTimeView.setText(seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60));
            }
        }
        recorder.stop();
        recorder.release();
        // Cancel finishes the screen: only a stopped recording is kept.
        if (!activity.isFinishing()) {
            SoundFile sound = new SoundFile(out.toByteArray(), sampleRate, 1);
            activity.runOnUiThread(() -> {
                activity.soundFile = sound;
                AudioTrimActivity.initWaveform(activity);
                activity.audioPlayer = new AudioPlayer(sound);
            });
        }
    }
}
