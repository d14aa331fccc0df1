/*
 * Everything is wired in onViewCreated. One listener saves the flag, enables or disables the
 * Equalizer, starts or stops ForegroundService and copies the state to NewMainActivity's drawer
 * switch; the saved flag is then applied through that same listener. A new Equalizer on session 0
 * with priority 0 is made each time the view is created.
 */
package secondtab;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import obvevex.audio.sound.effect.equalizer.R;
import obvevex.audio.sound.effect.equalizer.fragments.frm_equalizer_manager.ForegroundService;
import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;

import settings.SettingsHelper;

/**
 * Page 2 of the main screen: its switch turns an Equalizer on the output mix on and off, with the
 * ForegroundService notification while on. The state is saved under "SPEQUALIZER", the drawer
 * switch's key, and restored when the page opens.
 */
public class SecondTabFragment extends Fragment {
    public SwitchCompat equalizerSwitch;
    public Equalizer equalizer;

    public SecondTabFragment() {
        super(R.layout.fragment_equalizer);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SettingsHelper settingsHelper = new SettingsHelper(requireContext(), 4);
        equalizer = new Equalizer(0, 0);
        equalizerSwitch = (SwitchCompat) view.findViewById(R.id.equalizer_switch);
        // The listener is attached before the restore, so a saved "on" turns the equalizer on again.
        equalizerSwitch.setOnCheckedChangeListener((button, on) -> {
            settingsHelper.putBoolean("SPEQUALIZER", on);
            equalizer.setEnabled(on);
            // The service is started in both cases; only the action tells it to start or stop the
            // foreground state.
            Intent intent = new Intent(requireContext(), ForegroundService.class);
            intent.setAction(on ? "com.bcdstudio.foregroundservice.action.startforeground"
                    : "com.bcdstudio.foregroundservice.action.stopforeground");
            requireContext().startService(intent);
            // The drawer's switch follows; its listener sets this switch to the same state again.
            ((NewMainActivity) requireActivity()).equalizerSwitch.setChecked(on);
        });
        // setChecked calls the listener only when the state changes, so a saved false on an
        // unchecked switch leaves the service, the equalizer and the drawer untouched.
        equalizerSwitch.setChecked(settingsHelper.isEqualizerEnabled());
    }
}
