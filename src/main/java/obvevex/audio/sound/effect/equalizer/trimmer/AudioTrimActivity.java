/*
 * Lets the user mark and play a span of an audio file, or of a new recording, on a scrolling
 * waveform. onCreate reads the path from the intent and starts either a load worker behind a
 * progress dialog or a record worker behind a stop dialog. Once a sound is loaded, initWaveform
 * attaches it to the waveform view and places the two markers. Positions are kept as waveform
 * pixels and turned into milliseconds or seconds only for playback and labels. updateDisplay is
 * the per-frame step: it follows the play position, animates flings and easing of the scroll
 * offset, and lays out the markers. waveformDraw calls it again after each draw while any motion
 * remains.
 */
package obvevex.audio.sound.effect.equalizer.trimmer;

import media.MediaQuery;

import helpers.PlayerCommands;

import player.MusicPlayer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;
import obvevex.audio.sound.effect.equalizer.trimmer.custom_view.MarkerView;
import obvevex.audio.sound.effect.equalizer.trimmer.custom_view.WaveFormView;

import compat.RecordTask;

import java.io.File;
import java.io.RandomAccessFile;

import loader.LoadTask;

import trimtools.AudioPlayer;
import trimtools.DialogListener;
import trimtools.LoadCancelListener;
import trimtools.PlaybackThread;
import trimtools.SaveWorker;
import trimtools.SoundFile;
import trimtools.TrimClickListener;
import trimtools.TrimRunnable;
import trimtools.TrimTextWatcher;
import trimtools.WorkerThread;

import markers.MarkerListener;
import markers.WaveFormListener;

public class AudioTrimActivity extends AppCompatActivity implements MarkerListener, WaveFormListener {
    public static final int flag = 0;
    public Context appContext;
    /**
     * Start and end marker positions in waveform pixels; initWaveform sets them to 0 s and 15 s.
     */
    public int startPixel = 0;
    public int endPixel = 10;
    /**
     * Waveform width in pixels at the current zoom, read from frameLengths[zoomIndex]; it bounds
     * the markers, the offsets and the playback end.
     */
    public int maxWidth = 0;
    public boolean startMarkerVisible;
    public boolean endMarkerVisible;
    public boolean isDragging;
    public int markerWidth;
    public MarkerView startMarker;
    public MarkerView endMarker;
    public String inputPath;
    public boolean isLoading;
    public boolean isRecording;
    public boolean isSaving;
    public long recordStartTime;
    public long startTime;
    public double recordingTime;
    public File inputFile;
    public String title;
    public String artist;
    public ProgressDialog loadDialog;
    public AlertDialog recordDialog;
    public SoundFile soundFile;
    public boolean isPlaying;
    public AudioPlayer audioPlayer;
    public boolean isScrolling;
    public float touchStartX;
    public int dragInitialOffset;
    public int dragInitialStart;
    public int dragInitialEnd;
    public int dragStartX;
    public int dragStartOffset;
    /**
     * viewOffset is the scroll position drawn now and targetOffset is the one it eases towards; a
     * nonzero flingVelocity moves viewOffset directly and shrinks each frame.
     */
    public int viewOffset;
    public int targetOffset;
    public int flingVelocity;
    /**
     * Set by startPlayback in milliseconds; updateDisplay stops playback once the player reaches
     * playEndMillis.
     */
    public int playStartMillis;
    public int playEndMillis;
    public long lastUpdateTime;
    public ImageView playButton;
    public ImageView saveButton;
    public ImageView resetButton;
    public ImageView rewindButton;
    public ImageView fastForwardButton;
    public TextView titleView;
    public TextView startTimeView;
    public TextView endTimeView;
    public WaveFormView waveFormView;
    public TextView recordTimeView;
    public Handler uiHandler;
    public WorkerThread loadThread;
    public WorkerThread recordThread;
    public SaveWorker saveThread;
    /**
     * Each helper gets this activity and an int argument; initRunnable is posted 100 ms after the
     * first initViews call in onCreate.
     */
    public final TrimRunnable initRunnable = new TrimRunnable(this, 2);
    public final TrimClickListener playClickListener = new TrimClickListener(this, 0);
    public final TrimClickListener saveClickListener = new TrimClickListener(this, 1);
    public final TrimClickListener resetClickListener = new TrimClickListener(this, 2);
    public final TrimTextWatcher textWatcher = new TrimTextWatcher(this);

    /**
     * Pauses the track rather than stopping it, clears the waveform play cursor with -1 and
     * switches the button back to play. It can be called when nothing is playing, because the null
     * and activity checks then skip the pause.
     */
    public final synchronized void stopPlayback() {
        if (audioPlayer != null && audioPlayer.isActive()) {
            if (audioPlayer.isActive()) {
                ((AudioTrack) audioPlayer.track).pause();
            }
        }
        waveFormView.setPlayback(-1);
        isPlaying = false;
        updatePlayButton();
    }

    /**
     * Inflates the layout and wires every view and listener. It runs from onCreate and again from
     * onConfigurationChanged, so each view field is rebuilt and both markers are made visible
     * again.
     */
    public final void initViews() {
        setContentView(2131558428);

        rewindButton = findViewById(2131362201);
        fastForwardButton = findViewById(2131362198);
        titleView = findViewById(2131362623);
        startTimeView = findViewById(2131362624);
        startTimeView.addTextChangedListener(textWatcher);
        endTimeView = findViewById(2131362611);
        endTimeView.addTextChangedListener(textWatcher);

        playButton = findViewById(2131362408);
        saveButton = findViewById(2131362426);
        resetButton = findViewById(2131362107);
        saveButton.setOnClickListener(saveClickListener);
        playButton.setOnClickListener(playClickListener);
        resetButton.setOnClickListener(resetClickListener);

        titleView.setSelected(true);
        updatePlayButton();

        waveFormView = (WaveFormView) findViewById(2131362654);
        waveFormView.setListener(this);

        try {
            String inputPathString = inputPath;
            // For a path with no slash, lastIndexOf returns -1 and the whole path becomes the
            // title; a null inputPath throws and leaves the title empty.
            String filename = inputPathString.substring(inputPathString.lastIndexOf("/") + 1);
            titleView.setText(inputPath.substring(inputPath.lastIndexOf("/") + 1));
        } catch (Exception e) {
            titleView.setText("");
        }

        rewindButton.setOnClickListener(new TrimClickListener(this, 3));
        fastForwardButton.setOnClickListener(new TrimClickListener(this, 4));

        // Before a sound is loaded maxWidth is 0, so offsets and markers clamp to 0; the drag
        // start values are set to -1, as in initWaveform.
        maxWidth = 0;
        dragStartX = -1;
        dragStartOffset = -1;

        // In onCreate soundFile is still null, so this branch runs on a rebuild after a
        // configuration change. The fresh view has no sound yet, so it gets the loaded one, and
        // maxWidth is read back at the view's zoom.
        if (soundFile != null) {
            if (waveFormView.sound == null) {
                waveFormView.setSoundFile(soundFile);
                waveFormView.initialize();
                WaveFormView view = waveFormView;
                int[] frameLengths = view.frameLengths;
                int zoomIndex = view.zoomIndex;
                maxWidth = frameLengths[zoomIndex];
            }
        }

        startMarker = findViewById(2131362512);
        startMarker.setListener(this);
        startMarker.setAlpha(1.0f);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerVisible = true;

        endMarker = findViewById(2131362041);
        endMarker.setListener(this);
        endMarker.setAlpha(1.0f);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;

        // updateDisplay uses both markers found above, so this call has to come last.
        updateDisplay();
    }

    @Override
    public final void onMarkerFocusChanged(MarkerView marker) {
        isDragging = false;
        if (marker == startMarker) {
            int startPos = startPixel;
            int markerOffset = markerWidth;
            clampOffset(startPos - markerOffset / 2);
        } else {
            int endPos = endPixel;
            int markerOffset = markerWidth;
            clampOffset(endPos - markerOffset / 2);
        }
        uiHandler.postDelayed(new TrimRunnable(this, 3), 100L);
    }

    /**
     * Called after each waveform draw: the next animation step runs while playing, flinging or
     * easing towards targetOffset.
     */
    @Override
    public final void waveformDraw() {
        if (isPlaying || flingVelocity != 0 || viewOffset != targetOffset) {
            updateDisplay();
        }
    }

    /**
     * Acts as a toggle: a call while playing only stops playback. The end point depends on where
     * offset lies. Before the start marker, playback runs up to the start marker. Past the end
     * marker, it runs to the end of the waveform. Otherwise it runs up to the end marker.
     */
    public final synchronized void startPlayback(int offset) {
        if (isPlaying) {
            stopPlayback();
            return;
        }

        if (audioPlayer == null) return;

        try {
            playStartMillis = waveFormView.pixelsToMillis(offset);
            if (offset < startPixel) {
                playEndMillis = waveFormView.pixelsToMillis(startPixel);
            } else if (offset > endPixel) {
                playEndMillis = waveFormView.pixelsToMillis(maxWidth);
            } else {
                playEndMillis = waveFormView.pixelsToMillis(endPixel);
            }

            audioPlayer.completionCallback = new callbacks.PlaybackEndCallback(this, 6);
            // isPlaying is set before the seek, so updateDisplay below already follows the player
            // position.
            isPlaying = true;
            audioPlayer.seekTo(playStartMillis);
            // If the player is already running, only the seek applies. Otherwise the track is
            // flushed and started, and a new PlaybackThread stored on the player feeds it.
            if (!audioPlayer.isActive()) {
                audioPlayer.running = true;
                AudioTrack track = (AudioTrack) audioPlayer.track;
                track.flush();
                track.play();
                Thread thread = new PlaybackThread(audioPlayer);
                audioPlayer.playbackThread = thread;
                thread.start();
            }
            updateDisplay();
            updatePlayButton();
        } catch (Exception e) {
            // Any failure shows an Error dialog and sets RESULT_CANCELED through showErrorDialog.
            showErrorDialog(e, "Not able to play this song");
        }
    }

    /**
     * Sets the scroll goal, kept within 0 to maxWidth - markerWidth/2; for example, maxWidth 1000
     * and markerWidth 40 cap it at 980. While isScrolling is true, the call is ignored.
     */
    public final void clampOffset(int offset) {
        if (isScrolling) return;
        targetOffset = offset;
        if (targetOffset + (markerWidth / 2) > maxWidth) {
            targetOffset = maxWidth - (markerWidth / 2);
        }
        // This check comes after the upper cap, so when maxWidth is less than half the marker
        // width the result is 0.
        if (targetOffset < 0) {
            targetOffset = 0;
        }
    }

    /**
     * With a null exception the dialog is titled Success and the activity result is left
     * unchanged. Otherwise it is titled Error and RESULT_CANCELED is set. The dialog cannot be
     * cancelled, so only its Ok button closes it.
     */
    public final void showErrorDialog(Exception e, CharSequence message) {
        Intent resultIntent = new Intent();
        String title = "Success";
        if (e != null) {
            setResult(RESULT_CANCELED, resultIntent);
            title = "Error";
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Ok", new DialogListener(this, 0))
                .setCancelable(false)
                .show();
    }

    /**
     * Clamps to 0 to maxWidth: -5 gives 0, and 1200 with maxWidth 1000 gives 1000.
     */
    public final int clampPosition(int pixelCoord) {
        if (pixelCoord < 0) return 0;
        if (pixelCoord > maxWidth) return maxWidth;
        return pixelCoord;
    }

    /**
     * One animation step, synchronized with starting and stopping playback. While playing, the
     * goal follows the play cursor. Otherwise a fling moves the view directly, or viewOffset eases
     * towards targetOffset. Then the waveform and both markers are redrawn.
     */
    public final synchronized void updateDisplay() {
        if (isPlaying) {
            // Convert the playback position in milliseconds to a waveform pixel
            int currentMillis = audioPlayer.getPosition();
            double scaleFactor = currentMillis * 1.0;
            double pixelsPerMilli = waveFormView.frameScales[waveFormView.zoomIndex];
            double songLength = waveFormView.sampleRate;
            // For example, 2000 ms at a sample rate of 44100, frame scale 1.0 and 1024 samples per
            // frame gives 2000*44100*1.0/1024000 = 86.13; adding 0.5 and truncating gives pixel
            // 86.
            int centerPosition = (int) (scaleFactor * songLength * pixelsPerMilli / (waveFormView.samplesPerFrame * 1000.0) + 0.5);

            waveFormView.setPlayback(centerPosition);
            // Subtracting half the marker width centres the view on the play cursor.
            int offsetVal = centerPosition - markerWidth / 2;
            clampOffset(offsetVal);

            // playEndMillis holds milliseconds, from pixelsToMillis, so it is compared directly
            // with the player position.
            int stopTime = playEndMillis;
            if (currentMillis >= stopTime) {
                stopPlayback();
            }
        }

        if (!isScrolling) {
            if (flingVelocity != 0) {
                // Moves velocity/30 pixels per frame while the velocity drops by 80 towards zero.
                // Starting at 300, the steps are 10, 7, 4 and 2, and the fling ends after 23
                // pixels.
                int diff = flingVelocity / 30;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }

                viewOffset += diff;
                // Hitting either edge ends the fling at once.
                if (viewOffset + (markerWidth / 2) > maxWidth) {
                    viewOffset = maxWidth - (markerWidth / 2);
                    flingVelocity = 0;
                }
                if (viewOffset < 0) {
                    viewOffset = 0;
                    flingVelocity = 0;
                }
                // Keeps the goal equal to the position, so the easing branch does not pull the
                // view back once the fling ends.
                targetOffset = viewOffset;
            } else {
                // Move the offset a step towards its goal
                int diff = targetOffset - viewOffset;
                int increment = 0;
                // Steps a tenth of the distance when more than 10 pixels away, and one pixel
                // otherwise; 150 pixels away moves 15, and 7 away takes seven single steps.
                if (diff > 10) {
                    increment = diff / 10;
                } else if (diff > 0) {
                    increment = 1;
                } else if (diff < -10) {
                    increment = diff / 10;
                } else if (diff < 0) {
                    increment = -1;
                }
                viewOffset += increment;
            }
        }

        waveFormView.markerStart = startPixel;
        waveFormView.markerEnd = endPixel;
        waveFormView.offsetX = viewOffset;
        waveFormView.invalidate();

        startMarker.setContentDescription("Start Marker " + formatTime(startPixel));
        endMarker.setContentDescription("End Marker " + formatTime(endPixel));

        // A marker whose right edge scrolls left of the view is hidden once. While it stays
        // flagged hidden but is back in range, a TrimRunnable is posted with no delay on each
        // frame.
        int startX = startPixel - viewOffset;
        int leftBound = startX + startMarker.getWidth();
        if (leftBound < 0) {
            if (startMarkerVisible) {
                startMarker.setAlpha(0f);
                startMarkerVisible = false;
            }
            startX = 0;
        } else if (!startMarkerVisible) {
            uiHandler.postDelayed(new TrimRunnable(this, 0), 0L);
        }

        // The end marker is placed by its right edge: its x is endPixel minus the offset minus its
        // own width.
        int endX = endPixel - viewOffset - endMarker.getWidth();
        leftBound = endX + endMarker.getWidth();
        if (leftBound < 0) {
            if (endMarkerVisible) {
                endMarker.setAlpha(0f);
                endMarkerVisible = false;
            }
            endX = 0;
        } else if (!endMarkerVisible) {
            uiHandler.postDelayed(new TrimRunnable(this, 1), 0L);
        }

        RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(-2, -2);
        // COMPLEX_UNIT_PX returns the value unchanged, so this is a plain 100 px shift, applied to
        // the left for the start marker and to the right for the end marker.
        int offset100px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 100, appContext.getResources().getDisplayMetrics());
        startParams.setMargins(startX - offset100px, 0, 0, 0);
        startMarker.setLayoutParams(startParams);

        RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(-2, -2);
        int offset100pxEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 100, appContext.getResources().getDisplayMetrics());
        int endMarkerHeight = endMarker.getHeight();
        int waveViewHeight = waveFormView.getMeasuredHeight();
        // The top margin puts the end marker's bottom at the waveform's measured height.
        endParams.setMargins(endX + offset100pxEnd, waveViewHeight - endMarkerHeight, 0, 0);
        endMarker.setLayoutParams(endParams);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 closes this screen, whatever the result code.
        if (requestCode == 1) {
            finish();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The zoom is read before initViews replaces the waveform view, and ZoomRestoreRunnable
        // applies it again 500 ms later.
        int zoomIndex = waveFormView.getZoomLevel();
        super.onConfigurationChanged(newConfig);
        initViews();
        uiHandler.postDelayed(new tasks.ZoomRestoreRunnable(this, zoomIndex, 4), 500L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, 2131099682));

        audioPlayer = null;
        isPlaying = false;
        recordDialog = null;
        loadDialog = null;
        loadThread = null;
        recordThread = null;
        saveThread = null;
        appContext = getApplicationContext();

        Intent intent = getIntent();
        boolean isGetContentIntent = intent.getBooleanExtra("was_get_content_intent", false);

        MusicPlayer player = MediaPlayerService.musicPlayer;
        // If the shared service player is playing, the action play command is sent through
        // PlayerCommands.
        if (player != null && player.getPlayingState() == true) {
            String eventName = "action play";
            String eventData = "";
            PlayerCommands.send(this, eventName, eventData);
        }

        try {
            inputPath = intent.getExtras().getString("FILE_PATH").toString().replaceFirst("file://", "").replaceAll("%20", " ");
        } catch (NullPointerException e) {
            inputPath = intent.getData().toString().replaceFirst("file://", "").replaceAll("%20", " ");
        }

        soundFile = null;
        isDragging = false;
        uiHandler = new Handler();

        initViews();
        uiHandler.postDelayed(initRunnable, 100L);

        // The special path record switches to recording instead of loading a file.
        if (!inputPath.equals("record")) {
            inputFile = new File(inputPath);
            String mediaPath = inputPath;
            MediaQuery query = new MediaQuery();
            query.contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            query.displayTitle = "";
            query.artistName = "";
            query.context = this;
            query.path = mediaPath;
            // The title from the path is set before load, so it remains when the media query
            // fails, because load errors are ignored.
            query.displayTitle = MediaQuery.titleFromPath(mediaPath);

            try {
                query.load();
            } catch (Exception e) {
                // ignore load errors
            }

            this.title = (String) query.displayTitle;
            this.artist = (String) query.artistName;

            if (artist != null && artist.length() > 0) {
                setTitle(this.title + " - " + artist);
            } else {
                setTitle(this.title);
            }

            // getTimeMillis values are monotonic and only good for measuring spans.
            startTime = getTimeMillis();
            isLoading = true;
            isSaving = false;

            loadDialog = new ProgressDialog(this);
            loadDialog.setProgressStyle(1);
            loadDialog.setTitle("Loading... Please Wait");
            loadDialog.setCancelable(false);
            loadDialog.setOnCancelListener(new LoadCancelListener(this));
            loadDialog.show();

            LoadTask task = new LoadTask(this);
            // The load and record workers share WorkerThread; its last argument is 1 here and 0
            // for recording.
            loadThread = new WorkerThread(this, task, 1);
            loadThread.start();
        } else {
            inputFile = null;
            title = null;
            artist = null;
            recordStartTime = getTimeMillis();
            isRecording = true;
            isSaving = false;

            // Unlike the load dialog, this one can be cancelled. Cancel and Stop go to
            // DialogListener with 1 and 2.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Recording...");
            builder.setCancelable(true);
            builder.setNegativeButton("Cancel", new DialogListener(this, 1));
            builder.setPositiveButton("Stop", new DialogListener(this, 2));

            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(2131558560, null);
            builder.setView(dialogView);

            recordDialog = builder.show();
            // Looked up after show, once the dialog's content view exists.
            recordTimeView = recordDialog.findViewById(2131362419);

            RecordTask recordTask = new RecordTask(this);
            recordThread = new WorkerThread(this, recordTask, 0);
            recordThread.start();
        }
    }

    @Override
    public final void onDestroy() {
        isLoading = false;
        isRecording = false;

        if (loadThread != null && loadThread.isAlive()) {
            try {
                loadThread.join();
            } catch (InterruptedException e) {
            }
        }
        if (recordThread != null && recordThread.isAlive()) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
            }
        }
        if (saveThread != null && saveThread.isAlive()) {
            try {
                saveThread.join();
            } catch (InterruptedException e) {
            }
        }

        loadThread = null;
        recordThread = null;
        saveThread = null;

        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        if (recordDialog != null) {
            recordDialog.dismiss();
            recordDialog = null;
        }

        if (audioPlayer != null) {
            // Play state 2 is AudioTrack's paused state, so a paused track is also stopped here.
            // stop runs again below in every case, before the track is released.
            if (audioPlayer.isActive() || ((AudioTrack) audioPlayer.track).getPlayState() == 2) {
                audioPlayer.stop();
            }
            audioPlayer.stop();
            ((AudioTrack) audioPlayer.track).release();
            audioPlayer = null;
        }

        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 62 is KEYCODE_SPACE, which toggles playback from the start marker.
        if (keyCode == 62) {
            startPlayback(startPixel);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void updatePlayButton() {
        if (isPlaying) {
            playButton.setImageResource(2131231211);
            playButton.setContentDescription("Stop");
        } else {
            playButton.setImageResource(2131231213);
            playButton.setContentDescription("Play");
        }
    }

    /**
     * Renders pixelsToSeconds as whole seconds, a dot and two rounded hundredths, or an empty
     * string before the waveform is ready. For example, 1.05 gives 1.05. For 2.996, the hundredths
     * round to 100 and carry, giving 3.00.
     */
    public final String formatTime(int pixel) {
        if (waveFormView == null || !waveFormView.isReady) {
            return "";
        }

        double seconds = waveFormView.pixelsToSeconds(pixel);
        int minutes = (int) seconds;
        double fractional = seconds - (double) minutes;
        int centiseconds = (int) (fractional * 100.0 + 0.5);

        if (centiseconds >= 100) {
            ++minutes;
            centiseconds -= 100;
            if (centiseconds < 10) {
                centiseconds *= 10;
            }
        }

        if (centiseconds >= 10) {
            return minutes + "." + centiseconds;
        }
        return minutes + ".0" + centiseconds;
    }

    /**
     * Derived from nanoTime, so values are monotonic but are not wall-clock time.
     */
    public static long getTimeMillis() {
        return System.nanoTime() / 1000000L;
    }

    /**
     * Attaches the loaded soundFile to the waveform and resets scroll and fling state to the
     * start. The selection runs from 0 s to 15 s, cut to maxWidth when the sound is shorter.
     */
    public static void initWaveform(AudioTrimActivity activity) {
        activity.waveFormView.setSoundFile(activity.soundFile);
        activity.waveFormView.initialize();
        activity.maxWidth = activity.waveFormView.frameLengths[activity.waveFormView.zoomIndex];
        activity.dragStartX = -1;
        activity.dragStartOffset = -1;
        activity.isScrolling = false;
        activity.viewOffset = 0;
        activity.targetOffset = 0;
        activity.flingVelocity = 0;
        activity.startPixel = activity.waveFormView.secondsToPixels(0.0);
        activity.endPixel = activity.waveFormView.secondsToPixels(15.0);
        if (activity.endPixel > activity.maxWidth) {
            activity.endPixel = activity.maxWidth;
        }
        String filename = activity.soundFile.filename;
        // The formatted string is not kept; updateDisplay then draws the new markers.
        activity.formatTime(activity.maxWidth);
        activity.updateDisplay();
    }

    /**
     * Builds a path in the public Downloads folder, inside My Ringtones when that folder exists or
     * can be made. The base name keeps only the title's letters and digits. For example, My Song!
     * gives MySong plus the extension, then MySong1, and so on up to MySong99.
     */
    public static String getUniqueOutputPath(AudioTrimActivity activity, CharSequence title, String extension) {
        String envDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

        if (!envDir.endsWith("/")) {
            envDir = envDir.concat("/");
        }

        String mediaDir = envDir + "My Ringtones/";
        File folder = new File(mediaDir);
        folder.mkdirs();

        if (folder.isDirectory()) {
            envDir = mediaDir;
        }

        String baseName = "";
        for (int i = 0; i < title.length(); i++) {
            if (Character.isLetterOrDigit(title.charAt(i))) {
                baseName = baseName + title.charAt(i);
            }
        }

        int suffix = 0;
        String checkedPath = null;

        // Find the first name that does not exist yet
        while (suffix < 100) {
            if (suffix > 0) {
                checkedPath = envDir + baseName + suffix + extension;
            } else {
                checkedPath = envDir + baseName + extension;
            }

            // A path counts as free when opening it for reading fails, so an existing but
            // unreadable file is also returned. After 100 taken names the result is null.
            try {
                RandomAccessFile raf = new RandomAccessFile(new File(checkedPath), "r");
                raf.close();
                suffix++;
            } catch (Exception e) {
                return checkedPath;
            }
        }
        return null;
    }
}
