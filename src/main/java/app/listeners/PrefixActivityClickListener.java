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

    public PrefixActivityClickListener(PrefixActivity prefixActivity, int i) {
        this.action = i;
        this.activity = prefixActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PrefixActivity prefixActivity = this.activity;
        switch (this.action) {
            case 0:
                PrefixActivity.performBackPressed(prefixActivity);
                return;
            default:
                Intent intent = new Intent(prefixActivity, RingtoneMakerActivity.class);
                // from must be non-null. "prefix" returns code 101 with extra "prefix". Anything
                // else returns 102 with "postfix". RingtoneResultCallback reads these same pairs.
                if (prefixActivity.from.equals("prefix")) {
                    intent.putExtra("prefix", prefixActivity.selectedText);
                    prefixActivity.setResult(101, intent);
                    prefixActivity.finish();
                    return;
                }
                intent.putExtra("postfix", prefixActivity.selectedText);
                prefixActivity.setResult(102, intent);
                prefixActivity.finish();
                return;
        }
    }
}
