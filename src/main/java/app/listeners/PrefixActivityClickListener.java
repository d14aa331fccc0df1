/*
 * Routes the text picker's close buttons. Action 0 runs PrefixActivity's back handling. Any other
 * action packs selectedText into an Intent and finishes the picker with a result for
 * RingtoneMakerActivity. The result code and extra key depend on the picker's from field, so the
 * caller can tell which text slot was filled.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import obvevex.audio.sound.effect.equalizer.screens.PrefixActivity;
import obvevex.audio.sound.effect.equalizer.screens.RingtoneMakerActivity;

/**
 * Close buttons of the text picker. Action 0 goes back, and any other value returns the selection.
 */
public final class PrefixActivityClickListener implements View.OnClickListener
{
    public final int action;
    public final PrefixActivity activity;

    public PrefixActivityClickListener(PrefixActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PrefixActivity.performBackPressed(activity);
                return;
            default:
                // This intent only carries the extras back as the result; it is never started.
                Intent intent = new Intent(activity, RingtoneMakerActivity.class);
                // from must be non-null. "prefix" returns code 101 with extra "prefix". Anything
                // else returns 102 with "postfix". RingtoneResultCallback reads these same pairs.
                if (activity.from.equals("prefix")) {
                    intent.putExtra("prefix", activity.selectedText);
                    activity.setResult(101, intent);
                    activity.finish();
                    return;
                }
                intent.putExtra("postfix", activity.selectedText);
                activity.setResult(102, intent);
                activity.finish();
                return;
        }
    }
}
