/*
 * Forwards media button broadcasts to MediaPlayerService. For ACTION_MEDIA_BUTTON it starts the
 * service with the same action and the broadcast's KeyEvent under EXTRA_KEY_EVENT; any other
 * action is ignored.
 */
package playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;

/**
 * The media session's media button receiver: hands the key to MediaPlayerService, which forwards
 * it to the session.
 */
public final class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            Intent serviceIntent = new Intent(context, MediaPlayerService.class);
            serviceIntent.setAction(intent.getAction());
            // Only the key event is carried over; no other extra of the broadcast reaches the
            // service.
            serviceIntent.putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT));
            context.startService(serviceIntent);
        }
    }
}
