/*
 * Dispatches player-command broadcasts by intent action to MediaPlayerService. Only mode 8 acts,
 * and unlisted actions are ignored. Close pauses any playing song, announces it and drops the
 * foreground notification. A notification tap announces it and brings MusicListActivity forward. A
 * seek moves musicPlayer to the millisecond position in the value extra.
 */
package playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import helpers.PlayerCommands;

import obvevex.audio.sound.effect.equalizer.model.VB_EvenBusService;
import obvevex.audio.sound.effect.equalizer.screens.MusicListActivity;
import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;

/**
 * Receiver of MediaPlayerService's player commands: the notification's buttons and the
 * screens' PlayerCommands broadcasts.
 */
public final class PlayerCommandReceiver extends BroadcastReceiver {
    public final MediaPlayerService service;
    public final int mode;

    public PlayerCommandReceiver(MediaPlayerService service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 8:
                // A switch on a String throws on null, so every intent this receiver gets must
                // carry an action.
                switch (intent.getAction()) {
                    case "action next":
                        service.playNext();
                        break;
                    case "action previous":
                        service.playPrevious();
                        break;
                    case "action play":
                        service.togglePlayback();
                        break;
                    case "action close":
                        if (MediaPlayerService.musicPlayer != null && MediaPlayerService.musicPlayer.isPlaying()) {
                            MediaPlayerService.musicPlayer.mediaPlayer.pause();
                        }
                        EventBus.getDefault().post(new VB_EvenBusService("close notification", ""));
                        // Passing true also removes the notification.
                        service.stopForeground(true);
                        break;
                    case "action click notification":
                        EventBus.getDefault().post(new VB_EvenBusService("action click notification", ""));
                        Intent listIntent = new Intent(context, MusicListActivity.class);
                        // NEW_TASK is required to start an activity from a receiver's context;
                        // REORDER_TO_FRONT brings an existing MusicListActivity forward instead of
                        // stacking a new one.
                        listIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(listIntent);
                        break;
                    case "seek to seerBar":
                        // value must be an integer string such as "30000", and musicPlayer must be
                        // non-null when this runs.
                        MediaPlayerService.musicPlayer.seekTo(Integer.parseInt(intent.getStringExtra(PlayerCommands.EXTRA_VALUE)));
                        break;
                }
                break;
        }
    }
}
