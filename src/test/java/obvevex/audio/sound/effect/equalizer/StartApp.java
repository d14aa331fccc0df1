/*
 * Runs the app's launch path on the JVM: it builds Splash, moves the main looper's clock ahead so
 * delayed work runs, takes the intent Splash started and uses it to build NewMainActivity, then
 * dumps that screen's view tree to standard output. print walks the tree depth first, writing one
 * line per view and indenting each level by two more spaces.
 */
package obvevex.audio.sound.effect.equalizer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;
import obvevex.audio.sound.effect.equalizer.splash.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * README's start command: launches Splash as the launcher does, follows it to the main screen and
 * prints the main screen's views (id, type, text, state).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // idleFor runs every task posted on the paused main looper that falls due within two
        // seconds. If Splash has started nothing by then, next is null and the following line
        // throws a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened " + next.getComponent().getShortClassName() + "; splash finishing: " + splash.isFinishing());
        // Passing the captured intent keeps any extras Splash put on it.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        // android.R.id.content holds only the activity's own layout, leaving the window decor out
        // of the dump.
        print(main.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids with no resource entry, such as generated
                // ones, so the catch prints the raw integer instead.
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                line += " #" + view.getId();
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof Checkable) {
            line += ((Checkable) view).isChecked() ? " [on]" : " [off]";
        }
        // Visible views add nothing, GONE adds " (gone)", and any other value, which for a View is
        // INVISIBLE, adds " (invisible)".
        line += view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A grandchild of the content view prints with four leading spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
