/*
 * Shared helpers plus tests for the app start, the main screen's two tabs and its side drawer, run
 * under Robolectric with the main looper paused. mainScreen builds a fully set up NewMainActivity,
 * and idle drains main-thread work that is already due; the other test classes import both.
 * Settings one screen saves are seen by the next screen built in the same test, which is how
 * restored switches are checked. Time moves only when a test advances the looper clock, so delays
 * and animations are stepped explicitly.
 */
package obvevex.audio.sound.effect.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;
import obvevex.audio.sound.effect.equalizer.splash.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start, the main screen's tabs and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    static NewMainActivity mainScreen() {
        // setup() runs create, start, postCreate, resume and makes the screen visible, so its
        // views and listeners are in place on return.
        return Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    static void idle() {
        // Runs every task already due on the paused main looper without advancing the clock.
        // Delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped as each frame would. */
    static void frames(DrawerLayout drawer) {
        // Sixty steps of 16 ms give about 0.96 s of clock time. Each computeScroll moves the
        // drawer's scroller one frame, so its open or closed state can settle.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    @Config(qualifiers = "night")
    public void startSwallowsBackThenOpensMainScreenInDayLookWhoseBackLeaves() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Back on the start screen must be swallowed: the screen neither finishes nor launches
        // anything.
        splash.getOnBackPressedDispatcher().onBackPressed();
        // At 1900 ms nothing has started yet. After another 100 ms, 2000 ms in all, the main
        // screen is launched and the start screen finishes, so the launch delay falls after 1900
        // ms and no later than 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main screen is built from the intent the start screen sent, so it opens exactly as
        // it does after the app starts.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        // UI_MODE_NIGHT_MASK isolates the night bits of uiMode. NIGHT_NO shows the screen overrode
        // the night qualifier.
        assertEquals(Configuration.UI_MODE_NIGHT_NO,
                main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(0, main.viewPager.getCurrentItem());
        // With the first page showing, back finishes the main screen.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabTapAndSwipeSelectPageAndRecolourIcons() {
        NewMainActivity main = mainScreen();
        // Expected tints: the selected tab's icon uses font_color and the other tab's icon uses
        // white, both in SRC_ATOP mode. The comparisons rely on PorterDuffColorFilter's equals,
        // which compares colour and mode.
        PorterDuffColorFilter selected = new PorterDuffColorFilter(
                ContextCompat.getColor(main, R.color.font_color), PorterDuff.Mode.SRC_ATOP);
        PorterDuffColorFilter white = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        main.tabTwoIcon.performClick();
        idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(selected, main.tabTwoIcon.getColorFilter());
        assertEquals(white, main.tabOneIcon.getColorFilter());

        // Swipe right: back to the first page through the page-change listener.
        main.viewPager.beginFakeDrag();
        // A drag to the right of 80% of the pager width passes the page threshold, so the pager
        // settles back on page 0 when the drag ends.
        main.viewPager.fakeDragBy(main.viewPager.getWidth() * 0.8f);
        main.viewPager.endFakeDrag();
        // One second of clock lets the settle animation finish, so the page-change listener fires
        // and sets pageSelected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(0, main.pageSelected);
        assertEquals(selected, main.tabOneIcon.getColorFilter());
        assertEquals(white, main.tabTwoIcon.getColorFilter());
    }

    @Test
    public void drawerOpensByMenuAndItsSwitchesAreRestored() {
        NewMainActivity main = mainScreen();
        // The menu button toggles the drawer: the first press opens it and the second closes it.
        // The slide frames are stepped after each press.
        main.menuButton.performClick();
        frames(main.drawerLayout);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        main.menuButton.performClick();
        frames(main.drawerLayout);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));

        // Play controls start hidden. The drawer row toggles its switch and the layout's
        // visibility together.
        assertEquals(View.GONE, main.playControlsLayout.getVisibility());
        main.vibrateOptionLayout.performClick();
        main.playControlsOptionLayout.performClick();
        assertEquals(View.VISIBLE, main.playControlsLayout.getVisibility());

        // The second screen must read back what the first saved: vibrate and play controls on,
        // equalizer still off, and the controls layout visible from the start.
        NewMainActivity next = mainScreen();
        assertTrue(next.vibrateSwitch.isChecked());
        assertTrue(next.playControlsSwitch.isChecked());
        assertFalse(next.equalizerSwitch.isChecked());
        assertEquals(View.VISIBLE, next.playControlsLayout.getVisibility());
        next.playControlsSwitch.performClick();
        assertEquals(View.GONE, next.playControlsLayout.getVisibility());
    }

    @Test
    public void linksSayNoInternetOfflineAndShareSendsOnline() {
        NewMainActivity main = mainScreen();
        Application app = RuntimeEnvironment.getApplication();
        // While online, share sends an ACTION_SEND whose text ends with a details?id= link for
        // this package.
        main.shareAppLayout.performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));

        // A null active network makes the screen treat the device as offline. Each link must then
        // show a toast instead of launching anything; resetting before each click ensures the
        // toast read comes from that click.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (View link : new View[]{main.shareAppLayout, main.rateAppLayout, main.privacyLayout}) {
            ShadowToast.reset();
            link.performClick();
            assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        }
        // None of the three offline clicks started an activity; the only share intent was consumed
        // earlier.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
