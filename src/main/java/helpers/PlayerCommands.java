/*
 * Broadcasts a player command as an intent whose action is the command name and whose "value"
 * extra carries its argument; the receiver reads the same key back. findView only wraps
 * findViewById.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Sends the player commands that MediaPlayerService's receiver filters for ("action next",
 * "action previous", "action play", "action close", "action click notification", "seek to
 * seerBar"), the value as the "value" extra.
 */
public final class PlayerCommands {
    public static final String EXTRA_VALUE = "value";

    public static void send(Context context, String action, String value) {
        context.sendBroadcast(new Intent(action).putExtra(EXTRA_VALUE, value));
    }

    public static View findView(View view, int id) {
        return view.findViewById(id);
    }
}
