/*
 * Runs music playback as an Android service. onStartCommand copies MusicListActivity.songs into
 * the static playlist, takes the song index from the intent and routes the "action next" extra to
 * next, previous, list click or a pending play. Each song change goes through the static
 * MusicPlayer, then showNotification rebuilds the custom notification, re-registers
 * PlayerCommandReceiver for its button broadcasts and puts the service in the foreground. A
 * MediaSessionCompat carries metadata and playback state, and setupMediaSession rebuilds it
 * together with the audio focus request. EventBus posts report the current song and play or pause
 * changes, and teardown happens in onDestroy, onTaskRemoved and onUnbind.
 */
package obvevex.audio.sound.effect.equalizer.service;

import org.greenrobot.eventbus.EventBus;

import app.util.AudioUtils;

import player.MusicPlayer;

import android.support.v4.media.session.MediaControllerCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.PlaybackState;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import obvevex.audio.sound.effect.equalizer.model.VB_EvenBusService;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;
import obvevex.audio.sound.effect.equalizer.screens.MusicListActivity;
import obvevex.audio.sound.effect.equalizer.utils.VB_MyMedia;
import obvevex.audio.sound.effect.equalizer.utils.VB_Utils;

import playback.PlayerCommandReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import playback.AudioFocusListener;
import playback.MediaSessionCallbackImpl;
import playback.ArtLoadTask;
import playback.RemoteControlReceiver;

public class MediaPlayerService extends Service {
    public static final String CHANNEL_ID = "music_player";
    /**
     * Static, so it persists across service instances in the process; onStartCommand clears and
     * refills it on every start. It is a raw list, so every read casts to VB_Song.
     */
    public static final ArrayList playlist = new ArrayList();
    public static boolean isRunning = true;
    /**
     * Set true in onCreate and cleared at the start of onDestroy's teardown.
     */
    public static boolean isServiceAlive = true;
    /**
     * Static player shared by every method here; onCreate builds it, onDestroy releases and nulls
     * it, and togglePlayback builds a new one when it is null.
     */
    public static MusicPlayer musicPlayer = null;
    /**
     * Index into playlist, first taken from the intent extra and then moved by playNext or
     * playPrevious, which wrap around both ends.
     */
    public static int songIndex = 0;
    /**
     * Replaced on each showNotification call; togglePlayback and onDestroy change images on the
     * views the latest call built.
     */
    public RemoteViews bigRemoteViews;
    public Notification notification;
    public NotificationChannel notificationChannel;
    public NotificationManager notificationManager;
    /**
     * Gets the broadcasts sent by the notification buttons; showNotification unregisters and
     * re-registers it each time, and onDestroy unregisters it.
     */
    public final PlayerCommandReceiver notificationReceiver = new PlayerCommandReceiver(this, 8);
    public final MediaSessionCallbackImpl mediaSessionCallback = new MediaSessionCallbackImpl(this);
    public MediaSessionCompat mediaSession;
    public AudioFocusListener audioFocusListener;
    public RemoteViews smallRemoteViews;
    public ArtLoadTask artLoadTask;
    public IntentFilter intentFilter;

    /**
     * Releases any earlier session and abandons the focus held by the earlier listener before
     * building new ones, so each resume in togglePlayback does not pile up sessions or listeners.
     * Media buttons are routed to RemoteControlReceiver.
     */
    public final void setupMediaSession() {
        if (mediaSession != null) {
            mediaSession.release();
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        }
        mediaSession = new MediaSessionCompat(this, "MediaPlayerService", new ComponentName(this.getPackageName(), RemoteControlReceiver.class.getName()), null);
        mediaSession.setFlags(3);

        if (mediaSessionCallback == null) {
            mediaSession.setCallback(null, null);
        } else {
            // A Handler made with no arguments uses the calling thread's looper, so callbacks
            // arrive on that thread.
            mediaSession.setCallback(mediaSessionCallback, new Handler());
        }
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0L, 0).setActions(560L).build());

        // Read the current playback state back through the session's controller
        PlaybackStateCompat currentState = mediaSession.getController().getPlaybackState();

        // Whichever state the controller reports, the opposite one is set: playing with speed 1.0,
        // or paused with speed 0.
        if (currentState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0L, 0).setActions(560L).build());
        } else {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0L, 1.0F).setActions(560L).build());
        }
        // A new listener on each call; the field keeps it so the next call and teardown abandon
        // focus with that same object.
        audioFocusListener = new AudioFocusListener();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        isServiceAlive = true;

        // The session and audio focus are set up before the player exists.
        setupMediaSession();
        musicPlayer = new MusicPlayer(getApplicationContext(), 29);

        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
        wakeLock.setReferenceCounted(false);

    }

    @Override
    public final void onDestroy() {
        // One catch covers every teardown step. Views, manager or receiver that were never set up
        // do not stop AudioUtils.serviceRunning from being cleared or super.onDestroy from
        // running. The session and the audio focus go first.
        try {

            isServiceAlive = false;
            mediaSession.release();
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);

            if (musicPlayer != null) {
                musicPlayer.release();

                musicPlayer = null;

                // Only when a player existed: the view wired to "action play" gets the same image
                // togglePlayback shows after pausing.
                bigRemoteViews.setImageViewResource(2131362163, 2131231213);
                smallRemoteViews.setImageViewResource(2131362163, 2131231213);
            }
            // Same id that showNotification and togglePlayback pass to startForeground.
            notificationManager.cancel(10001);
            if (Build.VERSION.SDK_INT >= 26) {
                notificationManager.deleteNotificationChannel(CHANNEL_ID);
            }
            notificationManager.cancelAll();
            unregisterReceiver(notificationReceiver);

        } catch (Exception e) {
            e.getMessage();
        }
        AudioUtils.serviceRunning = false;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Every return here is START_NOT_STICKY, so the system does not recreate the service after
        // killing it unless start intents are pending.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        getSharedPreferences("Pref", MODE_PRIVATE);
        // Copied, not shared: later changes to MusicListActivity.songs reach the service only on
        // the next start.
        playlist.clear();
        playlist.addAll(MusicListActivity.songs);

        // Defaults to 0 when the extra is missing.
        songIndex = intent.getIntExtra("position song", 0);

        String action = intent.getStringExtra("action next");
        // An empty list or negative index returns before touching the player. An index at or past
        // the end is clamped only on the "listclick" path.
        if (playlist.isEmpty() || songIndex < 0) {
            return START_NOT_STICKY;
        }

        // "next" and "previous" step from the intent's index, not the earlier songIndex. With 10
        // songs, intent index 3 and "next" plays index 4; index 9 wraps to 0.
        if ("next".equals(action)) {
            playNext();
        } else if ("previous".equals(action)) {
            playPrevious();
        } else if ("listclick".equals(action)) {
            // An index past the end plays the last song instead, and becomes that song's index.
            // For example, with 10 songs index 10 plays index 9.
            if (songIndex >= playlist.size()) {
                songIndex = playlist.size() - 1;
                musicPlayer.setSong((VB_Song) playlist.get(songIndex));
                musicPlayer.play();
                showNotification(getApplicationContext(), (VB_Song) playlist.get(songIndex));
            } else {
                musicPlayer.setSong((VB_Song) playlist.get(songIndex));
                musicPlayer.play();
                showNotification(getApplicationContext(), (VB_Song) playlist.get(songIndex));
            }
        } else if (AudioUtils.playPending) {
            try {
                // A song the player already holds is left as it is, so the "action play" broadcast
                // of the same click pauses or resumes it.
                if (musicPlayer.song == null || !musicPlayer.song.getData().equals(((VB_Song) playlist.get(songIndex)).getData())) {
                    musicPlayer.setSong((VB_Song) playlist.get(songIndex));

                    musicPlayer.play();
                }
                AudioUtils.playPending = false;

                showNotification(getApplicationContext(), (VB_Song) playlist.get(songIndex));

            } catch (Exception e) {
                e.getMessage();
            }
        }
        // Started once per service instance; onTaskRemoved cancels it and clears the field.
        if (artLoadTask == null) {
            this.artLoadTask = new ArtLoadTask(this);
            artLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        // For an index at or past the end on a path other than "listclick", playlist.get throws;
        // the catch then skips the posts, the metadata update and the key forwarding.
        try {
            EventBus.getDefault().post(new VB_EvenBusService("start service", ""));
            // Posts the VB_Song object itself, so subscribers receive the song rather than a
            // wrapper.
            EventBus.getDefault().post(playlist.get(songIndex));
            updateMetadata((VB_Song) playlist.get(songIndex));

            // Forward media button key events to the session
            if (mediaSession != null && "android.intent.action.MEDIA_BUTTON".equals(intent.getAction())
                    && intent.hasExtra("android.intent.extra.KEY_EVENT")) {
                KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                MediaControllerCompat controller = mediaSession.getController();
                // A missing key event throws into the catch below, so nothing is dispatched.
                if (keyEvent == null) {
                    throw new IllegalArgumentException("KeyEvent may not be null");
                }
                controller.dispatchMediaButtonEvent(keyEvent);
            }

        } catch (Exception e) {
            e.getMessage();
        }
        return START_NOT_STICKY;
    }

    /**
     * Builds session metadata from the song's artist, album, title and duration, then activates
     * the session. Called after every song change that goes through onStartCommand or
     * playPrevious.
     */
    public final void updateMetadata(VB_Song song) {
        byte[] rawArt = VB_MyMedia.getAlbumart(song.getData(), getApplicationContext());
        if (rawArt != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            BitmapFactory.decodeByteArray(rawArt, 0, rawArt.length, options);
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putString("android.media.metadata.ARTIST", song.getArtist());
            builder.putString("android.media.metadata.ALBUM", song.getAlbum());
            builder.putString("android.media.metadata.TITLE", song.getTitle());
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (long) song.getDuration());
            // The art bytes from VB_MyMedia become the album-art bitmap; without them the metadata
            // has only the text fields and duration.
            builder.putBitmap("android.media.metadata.ALBUM_ART", BitmapFactory.decodeByteArray(rawArt, 0, rawArt.length, options));
            mediaSession.setMetadata(builder.build());
        } else {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putString("android.media.metadata.ARTIST", song.getArtist());
            builder.putString("android.media.metadata.ALBUM", song.getAlbum());
            builder.putString("android.media.metadata.TITLE", song.getTitle());
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (long) song.getDuration());
            mediaSession.setMetadata(builder.build());
        }
        // Activated after each metadata set, including on a session just rebuilt by
        // setupMediaSession.
        mediaSession.setActive(true);
    }

    public final void setPlaybackState(int state) {
        List<PlaybackStateCompat.CustomAction> playbackActions = new ArrayList<>();
        // The actions mask depends only on whether state equals STATE_PLAYING; position is
        // reported as -1 and speed as 0.
        long actions = state == PlaybackStateCompat.STATE_PLAYING ? 562L : 564L;
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(state, -1L, 0.0F).setActions(actions).build());
    }

    /**
     * Runs when the app's task is removed from recents: releases the player, focus and session,
     * cancels the art task, drops the foreground notification and stops the service.
     */
    @Override
    public final void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        musicPlayer.release();

        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);

        mediaSession.release();
        EventBus.getDefault().unregister(this);
        if (artLoadTask != null) {
            artLoadTask.cancel(true);
            artLoadTask = null;
        }
        AudioUtils.serviceRunning = false;
        stopForeground(true);
        stopSelf();
    }

    /**
     * Binding is not supported; clients only start the service.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sequential unless the "save random song" setting is set. With 10 songs, index 9 becomes 0
     * and index 4 becomes 5.
     */
    public final void playNext() {
        if (playlist.size() != 0) {
            if (VB_Utils.getSetting(this, "save random song") == null) {
                if (songIndex == playlist.size() - 1) {
                    songIndex = 0;
                } else {
                    songIndex = songIndex + 1;
                }
            } else {
                int position;
                Random rand;
                rand = new Random();
                // Pick a different song, unless there is only one
                do {
                    position = rand.nextInt(playlist.size());
                } while (position == songIndex && playlist.size() > 1);
                songIndex = position;
            }
            musicPlayer.setSong((VB_Song) playlist.get(songIndex));
            musicPlayer.play();
            VB_Song song = (VB_Song) playlist.get(songIndex);
            showNotification(getApplicationContext(), song);
            // No metadata update here; on the onStartCommand "next" path the try block after the
            // dispatch updates it.
            EventBus.getDefault().post(playlist.get(songIndex));
        }
    }

    /**
     * Steps back with wrap: index 0 becomes size - 1, so with 10 songs it becomes 9.
     */
    public final void playPrevious() {
        if (playlist.size() != 0) {
            if (songIndex == 0) {
                songIndex = playlist.size() - 1;
            } else {
                songIndex = songIndex - 1;
            }
            // When there is no player the index still moves, but nothing plays and no notification
            // or event is posted.
            if (musicPlayer != null) {
                musicPlayer.setSong((VB_Song) playlist.get(songIndex));
                musicPlayer.play();
                VB_Song song = (VB_Song) playlist.get(songIndex);
                showNotification(getApplicationContext(), song);
                EventBus.getDefault().post(playlist.get(songIndex));
                updateMetadata((VB_Song) playlist.get(songIndex));
            }
        }
    }

    /**
     * Stops the service and leaves the foreground whenever a client unbinds; returning false means
     * onRebind is not called later.
     */
    @Override
    public final boolean onUnbind(Intent intent) {
        stopSelf();
        stopForeground(true);
        return false;
    }

    /**
     * Pauses if the player is playing, otherwise rebuilds the session and resumes, asking for
     * audio focus first with no listener. It swaps the "action play" view's image between two
     * resources and posts "pause song" or "play song".
     */
    public final void togglePlayback() {
        ((AudioManager) getSystemService(AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            if (musicPlayer != null) {
                if (musicPlayer.isPlaying()) {
                    // Pauses the underlying MediaPlayer directly while holding the lock on
                    // musicPlayer.context, and skips it when the player holds no MediaPlayer.
                    synchronized (musicPlayer.context) {
                        MediaPlayer mediaPlayer = musicPlayer.mediaPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                    }
                    EventBus.getDefault().post(new VB_EvenBusService("pause song", ""));
                    bigRemoteViews.setImageViewResource(2131362163, 2131231213);
                    smallRemoteViews.setImageViewResource(2131362163, 2131231213);
                } else {
                    // Resuming rebuilds the media session and asks for focus again before play()
                    // is called; the new session gets the song's metadata.
                    setupMediaSession();
                    EventBus.getDefault().post(new VB_EvenBusService("play song", ""));
                    bigRemoteViews.setImageViewResource(2131362163, 2131231211);
                    smallRemoteViews.setImageViewResource(2131362163, 2131231211);
                    musicPlayer.play();
                    updateMetadata(musicPlayer.song);
                }
            } else {
                // A new player is built when none exists, then the same pause or resume branches
                // run; this resume path does not update the metadata.
                musicPlayer = new MusicPlayer(getApplicationContext(), 29);
                if (musicPlayer.isPlaying()) {
                    synchronized (musicPlayer.context) {
                        MediaPlayer mediaPlayer = musicPlayer.mediaPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                    }
                    EventBus.getDefault().post(new VB_EvenBusService("pause song", ""));
                    bigRemoteViews.setImageViewResource(2131362163, 2131231213);
                    smallRemoteViews.setImageViewResource(2131362163, 2131231213);
                } else {
                    setupMediaSession();
                    EventBus.getDefault().post(new VB_EvenBusService("play song", ""));
                    bigRemoteViews.setImageViewResource(2131362163, 2131231211);
                    smallRemoteViews.setImageViewResource(2131362163, 2131231211);
                    musicPlayer.play();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }

        // Reposts the stored notification; its content views are the same objects just changed, so
        // the new button image shows.
        startForeground(10001, notification);
    }


    /**
     * Builds fresh small and big RemoteViews with the song's title and artist and wires their
     * buttons to broadcasts. It re-registers the receiver for them, posts the notification under
     * id 10001 and enters the foreground. It needs a non-null title and artist, since both are
     * converted with toString.
     */
    public final void showNotification(Context context, VB_Song song) {
        smallRemoteViews = new RemoteViews(getPackageName(), 2131558577);
        bigRemoteViews = new RemoteViews(getPackageName(), 2131558578);
        smallRemoteViews.setTextViewText(2131362595, song.getTitle().toString());
        smallRemoteViews.setTextViewText(2131362594, song.getArtist().toString());
        smallRemoteViews.setImageViewResource(2131362163, 2131231211);
        bigRemoteViews.setTextViewText(2131362595, song.getTitle().toString());
        bigRemoteViews.setTextViewText(2131362594, song.getArtist().toString());
        bigRemoteViews.setImageViewResource(2131362163, 2131231211);
        bigRemoteViews.setImageViewResource(2131362161, 2131230872);
        smallRemoteViews.setImageViewResource(2131362161, 2131230872);
        Intent imNextIntent = new Intent("action next");
        Intent imPreviousIntent = new Intent("action previous");
        Intent imPlayIntent = new Intent("action play");
        Intent imCancelIntent = new Intent("action close");
        Intent imOpenPlayerIntent = new Intent("action click notification");
        // All five pending intents share this request code, but their actions differ, so each
        // stays a separate PendingIntent instead of replacing another.
        int requestCode = 157;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, imNextIntent, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, requestCode, imPreviousIntent, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context, requestCode, imPlayIntent, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent4 = PendingIntent.getBroadcast(context, requestCode, imCancelIntent, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent5 = PendingIntent.getBroadcast(context, requestCode, imOpenPlayerIntent, PendingIntent.FLAG_IMMUTABLE);
        // Each view id gets the same broadcast in both layouts: next, play, previous, close, and
        // the "action click notification" broadcast.
        smallRemoteViews.setOnClickPendingIntent(2131362162, pendingIntent);
        bigRemoteViews.setOnClickPendingIntent(2131362162, pendingIntent);
        smallRemoteViews.setOnClickPendingIntent(2131362163, pendingIntent3);
        bigRemoteViews.setOnClickPendingIntent(2131362163, pendingIntent3);
        smallRemoteViews.setOnClickPendingIntent(2131362164, pendingIntent2);
        bigRemoteViews.setOnClickPendingIntent(2131362164, pendingIntent2);
        smallRemoteViews.setOnClickPendingIntent(2131362157, pendingIntent4);
        bigRemoteViews.setOnClickPendingIntent(2131362157, pendingIntent4);
        smallRemoteViews.setOnClickPendingIntent(2131362270, pendingIntent5);
        bigRemoteViews.setOnClickPendingIntent(2131362270, pendingIntent5);
        intentFilter = new IntentFilter();
        intentFilter.addAction("action next");
        intentFilter.addAction("action previous");
        intentFilter.addAction("action play");
        intentFilter.addAction("action close");
        intentFilter.addAction("action click notification");
        // Also accepts "seek to seerBar", which no button built here sends.
        intentFilter.addAction("seek to seerBar");

        try {
            // unregisterReceiver throws when the receiver is not registered, as on the first call;
            // the exception is ignored so the registration below never happens twice.
            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
        }

        // From API 33 the receiver is registered as not exported; older versions use the plain
        // registerReceiver call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(notificationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, intentFilter);
        }

        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 the builder needs the channel id; the channel itself is created further
            // down.
            notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
        } else {
            notification = new Notification
                    .Builder(getApplicationContext()).build();
        }

        // The custom views are set on the notification's content fields directly, after building.
        notification.contentView = smallRemoteViews;
        notification.bigContentView = bigRemoteViews;
        // An ongoing notification cannot be swiped away while the service runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = 2131231197;
        notification.visibility = Notification.VISIBILITY_PUBLIC;

        if (Build.VERSION.SDK_INT >= 26) {
            // Low importance with no lights, vibration, badge or sound. Calling create again with
            // the same id on each showNotification does not add a second channel.
            this.notificationChannel = new NotificationChannel(CHANNEL_ID, "Music Player", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setSound(null, null);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            // From API 26 the notification is posted first, then startForeground reuses id 10001;
            // before API 26 only startForeground posts it.
            notificationManager.notify(10001, notification);

            try {
                // A failure to enter the foreground is only logged; on API 26 and above the
                // notification has already been posted.
                startForeground(10001, notification);
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
        } else {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            try {
                startForeground(10001, notification);
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
        }
    }
}
