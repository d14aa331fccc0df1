/*
 * Base activity that sets the status bar color from a color resource when it is created.
 */
package obvevex.audio.sound.effect.equalizer.screens;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, 2131100466));
        getSharedPreferences("Pref", MODE_PRIVATE);
        new Gson();

    }
}
