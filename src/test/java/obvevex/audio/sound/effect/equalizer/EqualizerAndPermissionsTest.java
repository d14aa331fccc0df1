/*
 * Drives the main screen under Robolectric to check the equalizer page's switch, the permission
 * flow behind four feature buttons and the in-app update prompts. Tests build screens with the
 * mainScreen and idle helpers from MainScreenTest. runStartedService and answerRequest play the
 * system's part: each takes the next intent a shadow recorded and feeds a result back. Those
 * shadow queues are read strictly in order, so every service or activity a step starts must be
 * consumed before a later assertion reads the same queue. The update test swaps a
 * FakeAppUpdateManager into the screen and repeats the screen's info request through checkUpdate.
 */
package obvevex.audio.sound.effect.equalizer;

import static obvevex.audio.sound.effect.equalizer.MainScreenTest.idle;
import static obvevex.audio.sound.effect.equalizer.MainScreenTest.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listeners.PermissionResultHandler;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import obvevex.audio.sound.effect.equalizer.fragments.frm_equalizer_manager.ForegroundService;
import obvevex.audio.sound.effect.equalizer.screens.MusicListActivity;
import obvevex.audio.sound.effect.equalizer.screens.MyRingtoneActivity;
import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;
import obvevex.audio.sound.effect.equalizer.screens.RingtoneMakerActivity;
import obvevex.audio.sound.effect.equalizer.screens.SongSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import secondtab.SecondTabFragment;

/** The feature buttons' permissions, the equalizer page and the in-app update. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerAndPermissionsTest {
    /**
     * The four permissions the feature buttons request together. answerRequest checks that a
     * request asks for exactly this many. The results arrays are sized from it, so each entry
     * lines up with the name in the same position of the echoed request.
     */
    static final String[] PERMISSIONS = {"android.permission.READ_MEDIA_AUDIO", "android.permission.RECORD_AUDIO",
            "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.POST_NOTIFICATIONS"};
    /**
     * The Robolectric application, whose shadow keeps the queue of services the app started.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Runs the service intent the app started and returns the service's controller. */
    ServiceController<ForegroundService> runStartedService(String action) {
        // Takes the oldest service intent not yet consumed. If the app started no service this is
        // null, and the next line fails.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), intent.getComponent().getClassName());
        // The expected action is a fixed prefix plus the given suffix, for example
        // "startforeground" or "stopforeground".
        assertEquals("com.bcdstudio.foregroundservice.action." + action, intent.getAction());
        // create followed by startCommand(0, 1) runs the service as the system does on a first
        // start, with flags 0 and start id 1.
        return Robolectric.buildService(ForegroundService.class, intent).create().startCommand(0, 1);
    }

    /** Answers the permission request the screen launched, as the system's permission screen does. */
    static void answerRequest(ShadowActivity shadow, int[] results) {
        // The permission request is recorded as a started activity, in the same queue the screen's
        // later launches use. Taking it here leaves the next getNextStartedActivity pointing at
        // whatever the screen opens after the answer.
        Intent request = shadow.getNextStartedActivity();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(PERMISSIONS.length, names.length);
        // Echoes the requested names back with the given results, in the extras the platform's
        // permission-result contract reads. The screen's result callback then runs as it would
        // after a real permission dialog.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void equalizerSwitchRunsForegroundServiceAndFollowsDrawerSwitch() {
        NewMainActivity main = mainScreen();
        // Opening the second tab and idling lets the pager create the equalizer page, which the
        // adapter keeps at index 1 of its fragment list.
        main.tabTwoIcon.performClick();
        idle();
        SecondTabFragment page = (SecondTabFragment) main.pagerAdapter.fragments.get(1);
        assertFalse(page.equalizerSwitch.isChecked());

        // One click must do three things: enable the equalizer effect, tick the drawer's matching
        // switch on the main screen, and start the service with the start action.
        page.equalizerSwitch.performClick();
        assertTrue(page.equalizer.getEnabled());
        assertTrue(main.equalizerSwitch.isChecked());
        // get() returns the service after onStartCommand has run, by which point it must have
        // posted its ongoing foreground notification.
        ForegroundService service = runStartedService("startforeground").get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Equalizer", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sound power adjusted", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // A new main screen restores the page on, and its drawer switch turns it off.
        NewMainActivity next = mainScreen();
        SecondTabFragment nextPage = (SecondTabFragment) next.pagerAdapter.fragments.get(1);
        assertTrue(nextPage.equalizerSwitch.isChecked());
        assertTrue(nextPage.equalizer.getEnabled());
        // The restored on state starts the service again. That start is consumed here so that the
        // next queued service intent is the stop command.
        runStartedService("startforeground");
        // A tap on the drawer row, not on the switch itself, must flip the drawer switch and also
        // turn off the page's switch and its effect.
        next.equalizerOptionLayout.performClick();
        assertFalse(next.equalizerSwitch.isChecked());
        assertFalse(nextPage.equalizerSwitch.isChecked());
        assertFalse(nextPage.equalizer.getEnabled());
        // The stop action must make the service both leave the foreground and stop itself.
        ServiceController<ForegroundService> stopped = runStartedService("stopforeground");
        assertTrue(shadowOf(stopped.get()).isStoppedBySelf());
        assertTrue(shadowOf(stopped.get()).isForegroundStopped());
    }

    @Test
    public void featureButtonsOpenScreensWhenGrantedOrAfterTheRequest() {
        NewMainActivity main = mainScreen();
        ShadowActivity shadow = shadowOf(main);
        View[] buttons = {main.musicPlayerLayout, main.audioCutterLayout, main.ringtoneMakerLayout, main.myRingtonesLayout};
        Class<?>[] screens = {MusicListActivity.class, SongSelectionActivity.class, RingtoneMakerActivity.class,
                MyRingtoneActivity.class};
        // granted is all zeros, which is PERMISSION_GRANTED. denied is a copy with only the second
        // entry marked denied, so one refusal is enough to block a feature.
        int[] granted = new int[PERMISSIONS.length];
        int[] denied = granted.clone();
        denied[1] = PackageManager.PERMISSION_DENIED;
        // Each button is asked twice. The first time every permission is granted and the button's
        // screen must open. The second time one is refused and no screen may open.
        for (int i = 0; i < buttons.length; i++) {
            // Asked and all granted: the screen opens.
            buttons[i].performClick();
            answerRequest(shadow, granted);
            // After a granted result, the next queued activity must be the button's own screen.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());

            // Asked and one denied: the dialog, or for my ringtones the toast.
            buttons[i].performClick();
            answerRequest(shadow, denied);
            idle();
            // After a denial nothing may be launched.
            assertNull(shadow.getNextStartedActivity());
            if (screens[i] == MyRingtoneActivity.class) {
                assertEquals("Permissions denied", ShadowToast.getTextOfLatestToast());
                continue;
            }
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("This app needs permission to use this feature. You can grant them in app settings.",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Only the first button's dialog uses the positive button, which must open the app
            // details page in settings. The others use the negative button, so both ways of
            // dismissing the dialog are covered.
            if (i == 0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
                Intent settings = shadow.getNextStartedActivity();
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
                // The settings intent must carry this package as a package: URI.
                assertEquals("package:" + main.getPackageName(), settings.getDataString());
            } else {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            idle();
            // Whichever button was pressed, the dialog must be gone after idling.
            assertFalse(dialog.isShowing());
        }

        // With all four permissions granted up front, each button must open its screen straight
        // away with no request. Clearing the queue first drops anything left from the loop above.
        shadowOf(app).grantPermissions(PERMISSIONS);
        for (int i = 0; i < buttons.length; i++) {
            shadow.clearNextStartedActivities();
            buttons[i].performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Puts the fake in the screen's updateManager and asks for update info as onCreate does. */
    static void checkUpdate(NewMainActivity main, FakeAppUpdateManager fake) {
        main.updateManager = fake;
        // Registering the screen's update listener lets the fake's install-state changes reach the
        // screen, as they would from a real manager.
        fake.registerListener(main.updateListener);
        // The info task's success listener is a PermissionResultHandler built with the screen and
        // 2. Idling then delivers the fake's info to it before the caller asserts.
        fake.getAppUpdateInfo().addOnSuccessListener(new PermissionResultHandler(main, 2));
        idle();
    }

    static TextView snackbarView(NewMainActivity main, int id) {
        // Looks up snackbar views under the content root. The result is null while no snackbar is
        // attached, which is how the test proves none is shown yet.
        return (TextView) main.findViewById(android.R.id.content).findViewById(id);
    }

    @Test
    public void availableUpdateStartsFlowAndDownloadedOneShowsInstallSnackbar() throws Exception {
        NewMainActivity main = mainScreen();
        FakeAppUpdateManager fake = new FakeAppUpdateManager(main);
        // With no update set, the fake reports none, so the check must not start the immediate
        // flow.
        checkUpdate(main, fake);
        assertFalse(fake.isImmediateFlowVisible());
        // Once an update with version code 2 is offered for immediate installation, the same check
        // must start the immediate flow.
        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        checkUpdate(main, fake);
        assertTrue(fake.isImmediateFlowVisible());

        // A flexible download that Google Play finishes while the screen listens: the snackbar.
        FakeAppUpdateManager play = new FakeAppUpdateManager(main);
        // A second fake offers the update only as flexible. Checking it must show neither a
        // confirmation dialog nor a snackbar on its own.
        play.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        checkUpdate(main, play);
        assertFalse(play.isConfirmationDialogVisible());
        assertNull(snackbarView(main, com.google.android.material.R.id.snackbar_text));
        // The flexible flow is started directly on the fake, which is then stepped through accept,
        // download start and completion. Each step notifies the registered listener, and only the
        // completion must produce the snackbar.
        play.startUpdateFlowForResult(play.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, main, 1);
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        idle();
        assertEquals("New app is ready!", snackbarView(main, com.google.android.material.R.id.snackbar_text).getText().toString());

        // The next main screen finds the update downloaded; Install completes it.
        NewMainActivity next = mainScreen();
        // The new screen reuses the same fake, which already reports the update as downloaded, so
        // the info check alone must bring back the snackbar.
        checkUpdate(next, play);
        assertEquals("New app is ready!", snackbarView(next, com.google.android.material.R.id.snackbar_text).getText().toString());
        TextView install = snackbarView(next, com.google.android.material.R.id.snackbar_action);
        assertEquals("Install", install.getText().toString());
        // Install must ask the manager to complete the update, which the fake shows as its install
        // splash screen.
        install.performClick();
        idle();
        assertTrue(play.isInstallSplashScreenVisible());
    }
}
