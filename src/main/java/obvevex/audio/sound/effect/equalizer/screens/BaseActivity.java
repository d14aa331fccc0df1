package obvevex.audio.sound.effect.equalizer.screens;

import android.os.Bundle;

import base.RingtoneHost;

import colors.ColorResolver;

import com.google.gson.Gson;

/**
 * Base screen that sets the status bar colour on every screen extending it.
 */
public class BaseActivity extends RingtoneHost {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(ColorResolver.getColor(this, 2131100466));
        getSharedPreferences("Pref", MODE_PRIVATE);
        new Gson();

    }
}
