/*
 * A fragment with no code of its own; it inflates fragment_first_tab through the layout
 * constructor.
 */
package firsttab;

import androidx.fragment.app.Fragment;

import obvevex.audio.sound.effect.equalizer.R;

/**
 * Page 1 of the main screen: a plain page.
 */
public class FirstTabFragment extends Fragment {
    public FirstTabFragment() {
        super(R.layout.fragment_first_tab);
    }
}
