/*
 * Drives the settings screen under Robolectric: each test gets a fresh activity from setUp, taps
 * its layouts, then checks the intents the activity started and the toasts it showed. Started
 * intents wait in the shadow's queue in order, so each getNextStartedActivity call takes the
 * intent from the tap just before it.
 */
package obvevex.audio.sound.effect.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import obvevex.audio.sound.effect.equalizer.screens.SettingsActivity;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingsActivity settings;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the views are inflated
        // and their click listeners attached before any test taps them.
        settings = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
    }

    @Test
    public void versionPrivacyShareAndBack() {
        assertEquals("1.0", settings.versionText.getText().toString());
        settings.privacyLayout.performClick(); // the privacy page
        // getNextStartedActivity removes the oldest queued intent, so this read must come before
        // the share tap or it would see the wrong intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        settings.shareLayout.performClick(); // share the app
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the suffix is checked, so any scheme or host may come first as long as the app's
        // own package id ends the shared text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + settings.getPackageName()));
        settings.backButton.performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateFallsBackToTheWebPageAndOfflineTapsSayNoInternet() {
        String web = "http://play.google.com/store/apps/details?id=" + settings.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, Robolectric throws ActivityNotFoundException for any intent
        // that has no registered resolver. Only the web URL was registered above, so the store
        // link fails and the tap has to fall back to the browser address.
        shadowOf(settings.getApplication()).checkActivities(true); // no store answers the market link
        settings.rateLayout.performClick();
        assertEquals(Uri.parse(web), shadowOf(settings).getNextStartedActivity().getData());

        // A null active network makes the screen see no connection for the taps that follow.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Rows 0, 1 and 2 map to rate, privacy and share. The reset before each tap clears earlier
        // toasts, so the assertion sees only this tap's toast.
        for (int row = 0; row < 3; row++) {
            ShadowToast.reset();
            (row == 0 ? settings.rateLayout : row == 1 ? settings.privacyLayout : settings.shareLayout).performClick();
            assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        }
    }
}
