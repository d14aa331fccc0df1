/*
 * Handles clicks on the main screen, with one listener instance per control and the action code
 * picking the branch. Player buttons build MediaPlayerService intents carrying the current song's
 * index and a command, and some of them save the current song as JSON under MySong. Drawer items
 * close the start drawer and then open a screen, a share sheet or a web page. Screens that need
 * storage and audio permissions start only when hasAllPermissions passes; otherwise a
 * PermissionResultHandler carrying a per-screen code is stored on the activity before the
 * permission launcher runs.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import obvevex.audio.sound.effect.equalizer.model.VB_Song;
import obvevex.audio.sound.effect.equalizer.screens.MusicListActivity;
import obvevex.audio.sound.effect.equalizer.screens.MyRingtoneActivity;
import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;
import obvevex.audio.sound.effect.equalizer.screens.RingtoneMakerActivity;
import obvevex.audio.sound.effect.equalizer.screens.SongSelectionActivity;
import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;
import obvevex.audio.sound.effect.equalizer.utils.VB_Utils;

import com.google.gson.Gson;

import helpers.PlayerCommands;
import app.util.AudioUtils;
import app.network.NetworkUtils;
import com.google.android.play.core.appupdate.AppUpdateManager;

import java.util.ArrayList;

public final class MainActivityClickListener implements View.OnClickListener
{
    /**
     * Branch selector for onClick; codes 0 to 15 have their own case and any other value runs the
     * play branch under default.
     */
    public final int action;
    /**
     * Activity whose views, preferences, launchers and permission fields every branch reads or
     * writes.
     */
    public final NewMainActivity activity;

    public MainActivityClickListener(NewMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // With no player in the service the click does nothing at all, not even a toast; a
                // null song list gives a hint toast and an empty one a no-songs toast.
                if (MediaPlayerService.musicPlayer != null) {
                    if (MusicListActivity.songs != null) {
                        if (!MusicListActivity.songs.isEmpty()) {
                            // The button image is swapped before the service is started, without
                            // waiting for any reply from it.
                            activity.playPauseButton.setImageResource(2131231211);
                            Intent intent = new Intent(activity, MediaPlayerService.class);
                            // The service gets the current song's index within
                            // MusicListActivity.songs plus the value next under the action next
                            // key.
                            intent.putExtra("position song", VB_Utils.getIndexSong(NewMainActivity.currentSong, MusicListActivity.songs));
                            intent.putExtra("action next", "next");
                            // Set before startService, so the flag is already true by the time the
                            // service can read it.
                            AudioUtils.playPending = true;
                            activity.startService(intent);
                        }
                        else {
                            Toast.makeText(activity, "No Songs Available", 0).show();
                        }
                    }
                    else {
                        Toast.makeText(activity, "Please select song from musicplayer", 0).show();
                    }
                }
                return;
            case 1:
                activity.menuButton.startAnimation(AnimationUtils.loadAnimation(activity, 2130771992));
                // An open start drawer is closed; otherwise the start-edge drawer is opened.
                if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.drawerLayout.closeDrawers();
                }
                else {
                    // Open the drawer attached to the start edge
                    DrawerLayout drawerLayout = activity.drawerLayout;
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                return;
            case 2:
                // Clicking the switch itself toggles it and fires its own checked-change listener,
                // so the stored preference and any view the listener updates follow the row tap as
                // if the switch had been touched.
                activity.vibrateSwitch.performClick();
                return;
            case 3:
                activity.playControlsSwitch.performClick();
                return;
            case 4:
                activity.equalizerSwitch.performClick();
                return;
            case 5:
                activity.audioCutterLayout.startAnimation(AnimationUtils.loadAnimation(activity, 2130771992));
                // The drawer is closed first, so it does not stay open behind the next screen or
                // the permission dialog.
                if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.drawerLayout.closeDrawers();
                }
                // From API 33 audio files are read through READ_MEDIA_AUDIO and notifications need
                // POST_NOTIFICATIONS; older versions ask for external storage read and write
                // instead. RECORD_AUDIO and MODIFY_AUDIO_SETTINGS are in both sets.
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.permissions = new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.POST_NOTIFICATIONS"};
                }
                else {
                    activity.permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS"};
                }
                if (activity.hasAllPermissions(activity.permissions)) {
                    activity.startActivity(new Intent(activity, SongSelectionActivity.class));
                    return;
                }
                // Code 3 pairs with the audio cutter; the handler is assigned before launch so it
                // is already in place when the permission result arrives.
                activity.permissionCallback = new PermissionResultHandler(activity, 3);
                activity.permissionLauncher.launch(activity.permissions);
                return;
            case 6:
                activity.ringtoneMakerLayout.startAnimation(AnimationUtils.loadAnimation(activity, 2130771992));
                if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.drawerLayout.closeDrawers();
                }
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.permissions = new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.POST_NOTIFICATIONS"};
                }
                else {
                    activity.permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS"};
                }
                if (activity.hasAllPermissions(activity.permissions)) {
                    activity.startActivity(new Intent(activity, RingtoneMakerActivity.class));
                    return;
                }
                // Code 5 pairs with the ringtone maker; the handler codes do not follow the case
                // order, so check each pairing before renumbering.
                activity.permissionCallback = new PermissionResultHandler(activity, 5);
                activity.permissionLauncher.launch(activity.permissions);
                return;
            case 7:
                activity.myRingtonesLayout.startAnimation(AnimationUtils.loadAnimation(activity, 2130771992));
                if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.drawerLayout.closeDrawers();
                }
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.permissions = new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.POST_NOTIFICATIONS"};
                }
                else {
                    activity.permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS"};
                }
                if (activity.hasAllPermissions(activity.permissions)) {
                    activity.startActivity(new Intent(activity, MyRingtoneActivity.class));
                    return;
                }
                // Code 4 pairs with the saved-ringtones screen; the permission arrays here match
                // the other permission cases exactly.
                activity.permissionCallback = new PermissionResultHandler(activity, 4);
                activity.permissionLauncher.launch(activity.permissions);
                return;
            case 8:
                activity.shareAppLayout.startAnimation(AnimationUtils.loadAnimation(activity, 2130771992));
                if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.drawerLayout.closeDrawers();
                }
                // Sharing is offered only when NetworkUtils reports a connection; offline, a toast
                // is shown and nothing is launched.
                if (NetworkUtils.isOnline(activity)) {
                    String packageName = activity.getPackageName();
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.SEND");
                    // The message embeds the app name from resources and a store address built
                    // from the running package name, so the address follows whichever package is
                    // installed.
                    intent2.putExtra("android.intent.extra.TEXT", "Check out our new app " + activity.getResources().getString(2131951644) + " which help us to increase volume by 200% and also you can cut songs and make ringtones from it, the app link is given below, dont forget to share it :\n https://play.google.com/store/apps/details?id=" + packageName);
                    intent2.setType("text/plain");
                    activity.startActivity(intent2);
                    return;
                }
                Toast.makeText(activity, "No Internet", 0).show();
                return;
            case 9:
                // Unlike the share case, the drawer is closed before the animation starts; the
                // store page opens through an ACTION_VIEW intent built from the package name.
                if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.drawerLayout.closeDrawers();
                }
                activity.rateAppLayout.startAnimation(AnimationUtils.loadAnimation(activity, 2130771992));
                if (NetworkUtils.isOnline(activity)) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    return;
                }
                Toast.makeText(activity, "No Internet", 0).show();
                return;
            case 10:
                if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.drawerLayout.closeDrawers();
                }
                activity.privacyLayout.startAnimation(AnimationUtils.loadAnimation(activity, 2130771992));
                // Of the three web-page cases only this one wraps the launch in try/catch, so an
                // exception from startActivity here is printed instead of propagating.
                try {
                    if (NetworkUtils.isOnline(activity)) {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://sites.example/view/app-privacy")));
                        return;
                    }
                    Toast.makeText(activity, "No Internet", 0).show();
                    return;
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 11:
                AppUpdateManager updateManager = activity.updateManager;
                // completeUpdate asks Play Core to install an update that has already been
                // downloaded; with no update manager the click has no effect.
                if (updateManager != null) {
                    updateManager.completeUpdate();
                    return;
                }
                return;
            case 12:
                activity.tabOneIcon.startAnimation(AnimationUtils.loadAnimation(activity, 2130771992));
                // Tab icons are refreshed before the pager moves, with the same index passed to
                // both calls so they stay in step.
                activity.updateTabIcons(0);
                activity.viewPager.setCurrentItem(0);
                return;
            case 13:
                activity.tabTwoIcon.startAnimation(AnimationUtils.loadAnimation(activity, 2130771992));
                activity.updateTabIcons(1);
                activity.viewPager.setCurrentItem(1);
                return;
            case 14:
                activity.musicPlayerLayout.startAnimation(AnimationUtils.loadAnimation(activity, 2130771992));
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.permissions = new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.POST_NOTIFICATIONS"};
                }
                else {
                    activity.permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS"};
                }
                // Code 1 pairs with the music list screen; unlike the drawer items this case does
                // not close the drawer first.
                if (activity.hasAllPermissions(activity.permissions)) {
                    activity.startActivity(new Intent(activity, MusicListActivity.class));
                    return;
                }
                activity.permissionCallback = new PermissionResultHandler(activity, 1);
                activity.permissionLauncher.launch(activity.permissions);
                return;
            case 15:
                try {
                    // Steps back rather than forward, and looks the index up in
                    // MediaPlayerService.playlist instead of the song list; a null playlist or
                    // song list throws NullPointerException, which the catch below prints.
                    ArrayList playlist = MediaPlayerService.playlist;
                    if (!playlist.isEmpty() && MediaPlayerService.musicPlayer != null) {
                        if (!MusicListActivity.songs.isEmpty()) {
                            activity.playPauseButton.setImageResource(2131231211);
                            Intent intent3 = new Intent(activity, MediaPlayerService.class);
                            intent3.putExtra("position song", VB_Utils.getIndexSong(NewMainActivity.currentSong, playlist));
                            intent3.putExtra("action next", "previous");
                            // A fresh editor is taken here, and commit writes synchronously, so
                            // MySong is saved before startService is called.
                            activity.preferencesEditor = activity.preferences.edit();
                            // The current song is turned into a JSON string with Gson, since
                            // shared preferences store only strings and primitive values.
                            String songJson = new Gson().toJson(NewMainActivity.currentSong);
                            activity.preferencesEditor.putString("MySong", songJson);
                            activity.preferencesEditor.commit();
                            activity.startService(intent3);
                        }
                        else {
                            Toast.makeText(activity, "No Songs Available", 0).show();
                        }
                    }
                }
                catch (Exception e3) {
                    e3.printStackTrace();
                    e3.getMessage();
                }
                return;
            default:
                // Every action code without its own case lands here and starts playback of the
                // current song at its index in MusicListActivity.songs.
                if (!MusicListActivity.songs.isEmpty()) {
                    Intent intent4 = new Intent(activity, MediaPlayerService.class);
                    AudioUtils.playPending = true;
                    intent4.putExtra("position song", VB_Utils.getIndexSong(NewMainActivity.currentSong, MusicListActivity.songs));
                    activity.startService(intent4);
                    // Unlike case 15, this reuses the activity's Gson and its existing editor
                    // without calling edit(), so preferencesEditor must already be set when this
                    // branch runs.
                    String songJson2 = activity.gson.toJson(NewMainActivity.currentSong);
                    activity.preferencesEditor.putString("MySong", songJson2);
                    activity.preferencesEditor.commit();
                    // The play command goes through PlayerCommands after the service intent has
                    // been sent, with an empty string as its extra value.
                    PlayerCommands.send(activity, "action play", "");
                }
                else {
                    Toast.makeText(activity, "No Songs available", 0).show();
                }
                return;
        }
    }
}
