/*
 * While registered and enabled, back presses reach this empty handler and do nothing; disabling it
 * restores normal back.
 */
package navigation;

import androidx.activity.OnBackPressedCallback;

/**
 * Back callback that swallows the back press while enabled.
 */
public final class BackCallback extends OnBackPressedCallback {
    public BackCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public void handleOnBackPressed() {
    }
}
