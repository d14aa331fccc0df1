/*
 * Handles taps on the settings screen, one listener per control, with the mode given at
 * construction choosing the action. Every branch first plays the same animation on the tapped
 * control's view, which the activity holds. Mode 0 then goes back, 1 opens the app's store page, 2
 * opens the privacy policy page, and any other value shares a plain-text link to the app. The
 * rate, privacy and share branches check NetworkUtils.isOnline first and show a short "No
 * Internet" toast instead when it returns false.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.network.NetworkUtils;
import obvevex.audio.sound.effect.equalizer.screens.SettingsActivity;

/**
 * Navigation click handler for the settings screen.
 */
public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls to the share action.
     */
    public final int mode;
    /**
     * The fields of this activity are read at click time, so backButton, rateLayout, privacyLayout
     * and shareLayout must already be set when a tap arrives.
     */
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                Animation animation5 = AnimationUtils.loadAnimation(activity, 2130771992);
                activity.backButton.startAnimation(animation5);
                activity.onBackPressed();
                return;
            case 1:
                Animation animation4 = AnimationUtils.loadAnimation(activity, 2130771992);
                activity.rateLayout.startAnimation(animation4);

                if (NetworkUtils.isOnline(activity)) {
                    try {
                        // Tries the store's own scheme first, built from this app's package name;
                        // when no installed app handles it, the catch retries with a web page for
                        // the same package.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                } else {
                    Toast.makeText(activity, "No Internet", Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
                Animation animation3 = AnimationUtils.loadAnimation(activity, 2130771992);
                activity.privacyLayout.startAnimation(animation3);
                // Unlike the rate branch, any exception from starting the intent is caught and
                // only printed, so the tap then just ends.
                try {
                    if (NetworkUtils.isOnline(activity)) {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://privacy.example/policy")));
                    } else {
                        Toast.makeText(activity, "No Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
            default:
                Animation animation = AnimationUtils.loadAnimation(activity, 2130771992);
                activity.shareLayout.startAnimation(animation);
                if (NetworkUtils.isOnline(activity)) {
                    String packageName = activity.getPackageName();
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    // The message embeds the string resource read from the activity and ends with
                    // a web link that carries the package name.
                    intent.putExtra("android.intent.extra.TEXT", "Check out our new app " + activity.getResources().getString(2131951644) + " which help us to increase volume by 200% and also you can cut songs and make ringtones from it, the app link is given below, dont forget to share it :\n https://play.google.com/store/apps/details?id=" + packageName);
                    intent.setType("text/plain");
                    // The plain send intent goes straight to startActivity, with no chooser built
                    // around it.
                    activity.startActivity(intent);
                    return;
                }
                Toast.makeText(activity, "No Internet", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
