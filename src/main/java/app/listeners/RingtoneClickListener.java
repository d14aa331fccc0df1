/*
 * Handles the back button and the two tabs of MyRingtoneActivity. Each tab click stops the
 * adapter's MediaPlayer, highlights its own option and shows ringtoneList. It then swaps the
 * shared adapter's items to either the library list or the pending list and clears the selection.
 * When the adapter is missing or a step throws, it falls back to a RingtoneLoadTask that loads
 * that tab's data.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;

import app.audio.list.AudioPlaylistAdapter;

import obvevex.audio.sound.effect.equalizer.R;
import obvevex.audio.sound.effect.equalizer.model.AudioModel;
import obvevex.audio.sound.effect.equalizer.screens.MyRingtoneActivity;

import java.util.ArrayList;

public final class RingtoneClickListener implements View.OnClickListener {
    public final MyRingtoneActivity activity;
    /**
     * 0 is back, 1 the library tab, and any other value the pending tab.
     */
    public final int kind;

    public RingtoneClickListener(MyRingtoneActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0x0:
                MyRingtoneActivity.performBackPressed(activity);
                return;
            case 0x1:
                try {
                    // Without an adapter there is nothing to swap, so a library-mode load builds
                    // and binds one.
                    if (activity.playerHolder == null) {
                        new RingtoneLoadTask(activity, activity, RingtoneLoadTask.MODE_LIBRARY).execute();
                        return;
                    }
                    try {
                        MediaPlayer player = (MediaPlayer) activity.playerHolder.player;
                        if (player != null) {
                            player.stop();
                        }
                    } catch (Exception ex) {
                        // A failure while stopping playback is ignored so the tab switch still
                        // happens.
                        ex.getMessage();
                    }
                    activity.firstOptionLayout.setBackgroundResource(R.drawable.yellow_box_background);
                    activity.secondOptionLayout.setBackground(null);
                    activity.songList.setVisibility(View.GONE);
                    activity.ringtoneList.setVisibility(View.VISIBLE);
                    ArrayList<AudioModel> allItems = activity.allItems;
                    // The footer shows only when the list being displayed is empty.
                    if (allItems.isEmpty()) {
                        activity.footerLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.footerLayout.setVisibility(View.GONE);
                    }
                    AudioPlaylistAdapter holder = activity.playerHolder;
                    holder.items = allItems;
                    // -1 means no row is selected in the newly shown list.
                    holder.selected = -1;
                    holder.notifyDataSetChanged();
                    return;
                } catch (Exception ex) {
                    ex.getMessage();
                    // Any failure while switching reloads the library through a new task, whose
                    // result replaces the adapter.
                    new RingtoneLoadTask(activity, activity, RingtoneLoadTask.MODE_LIBRARY).execute();
                    return;
                }
            default:
                // With a null adapter, the stop step's exception is ignored and the items
                // assignment then throws into the outer catch, which starts a pending-mode load
                // instead.
                try {
                    try {
                        MediaPlayer player = (MediaPlayer) activity.playerHolder.player;
                        if (player != null) {
                            player.stop();
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    activity.secondOptionLayout.setBackgroundResource(R.drawable.yellow_box_background);
                    activity.firstOptionLayout.setBackground(null);
                    activity.songList.setVisibility(View.GONE);
                    activity.ringtoneList.setVisibility(View.VISIBLE);
                    ArrayList<AudioModel> pendingItems = activity.pendingItems;
                    if (pendingItems.isEmpty()) {
                        activity.footerLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.footerLayout.setVisibility(View.GONE);
                    }
                    AudioPlaylistAdapter holder = activity.playerHolder;
                    holder.items = pendingItems;
                    holder.selected = -1;
                    holder.notifyDataSetChanged();
                    return;
                } catch (Exception ex) {
                    new RingtoneLoadTask(activity, activity, RingtoneLoadTask.MODE_PENDING).execute();
                    return;
                }
        }
    }
}
