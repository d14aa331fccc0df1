/*
 * Shows the launch screen: it installs the androidx splash screen, inflates a layout holding a
 * Lottie animation whose colors are all replaced by one color filter, then after two seconds runs
 * a startup.DelayedStart task on the main thread and registers a back-press callback.
 */
package obvevex.audio.sound.effect.equalizer.splash;

import androidx.core.content.ContextCompat;

import androidx.core.splashscreen.SplashScreen;

import android.graphics.ColorFilter;

import app.util.AudioUtils;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import obvevex.audio.sound.effect.equalizer.screens.BaseActivity;

import com.airbnb.lottie.LottieAnimationView;

import navigation.BackCallback;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;

import com.airbnb.lottie.model.KeyPath;

import com.airbnb.lottie.value.LottieValueCallback;

public class Splash extends BaseActivity {
    public LottieAnimationView lottieView;
    public SimpleColorFilter colorFilterValue;
    public KeyPath keyPath;
    public static final int flag = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate and setContentView, the order the androidx splash screen
        // API expects.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);

        setContentView(2131558436);
        AudioUtils.enableEdgeToEdge(this);
        lottieView = (LottieAnimationView) findViewById(2131362273);

        colorFilterValue = new SimpleColorFilter(ContextCompat.getColor(this, 2131099684));
        // In Lottie the key path "**" matches every layer at any depth.
        keyPath = new KeyPath("**");

        // Tint every layer of the animation with the accent color
        LottieValueCallback<ColorFilter> listener = new LottieValueCallback<ColorFilter>(colorFilterValue);
        lottieView.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, listener);

        // This Handler is bound to the looper of the calling main thread, so the DelayedStart task
        // runs there after 2000 ms.
        new Handler().postDelayed(new startup.DelayedStart(this, 21), 2000);

        // Tied to this activity's lifecycle, so the dispatcher drops the callback once the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(true));
    }
}
