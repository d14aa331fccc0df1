/*
 * Shows the installed version name and hands back, rate, privacy and share taps to
 * SettingsClickListener, which tells them apart by the index 0 to 3 it is built with.
 */
package obvevex.audio.sound.effect.equalizer.screens;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import obvevex.audio.sound.effect.equalizer.R;

import androidx.core.content.ContextCompat;

import app.listeners.SettingsClickListener;

/**
 * Settings screen showing the app version, with rate, privacy and share entries.
 */
public class SettingsActivity extends AppCompatActivity {

    public LinearLayout privacyLayout, rateLayout, shareLayout;
    public TextView versionText;
    public ImageView backButton;

    public static final int ZERO_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.darkPrimary));
        setContentView(R.layout.activity_settings);

        // Fields are paired with views by id: privacyLayout takes share_layout and shareLayout
        // takes feedback_layout. Index 2 is therefore wired to the share_layout view and index 3
        // to the feedback_layout view.
        privacyLayout = findViewById(R.id.share_layout);
        rateLayout = findViewById(R.id.rate_layout);
        shareLayout = findViewById(R.id.feedback_layout);
        versionText = findViewById(R.id.version_text);
        backButton = findViewById(R.id.back_button);

        try {
            // Flags of 0 request only the basic PackageInfo, which already includes versionName.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), ZERO_INDEX);
            StringBuilder stringBuilder = new StringBuilder();
            // Appending to an empty builder leaves the text equal to versionName, or the word null
            // if versionName is null.
            stringBuilder.append("");
            stringBuilder.append(packageInfo.versionName);
            versionText.setText(stringBuilder.toString());
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version text keeps whatever the layout set, and setup
            // carries on to the click listeners.
            e.printStackTrace();
        }

        backButton.setOnClickListener(new SettingsClickListener(this, 0));
        rateLayout.setOnClickListener(new SettingsClickListener(this, 1));
        privacyLayout.setOnClickListener(new SettingsClickListener(this, 2));
        shareLayout.setOnClickListener(new SettingsClickListener(this, 3));
    }

}
