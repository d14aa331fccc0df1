package obvevex.audio.sound.effect.equalizer.splash;

import resources.ColorHelper;

import splashscreen.SplashCompat;

import legacysplash.LegacySplashCompat;

import display.AudioUtils;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import obvevex.audio.sound.effect.equalizer.screens.BaseActivity;

import com.airbnb.lottie.LottieAnimationView;

import navigation.BackCallback;

import animation.LottieProperties;
import animation.SimpleColorFilter;

import animationpath.KeyPath;

import animationvalue.ColorFilterCallback;

public class Splash extends BaseActivity {
    public LottieAnimationView lottieView;
    public SimpleColorFilter colorFilterValue;
    public KeyPath keyPath;
    public static final int flag = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        (Build.VERSION.SDK_INT >= 31 ? new SplashCompat(this) : new LegacySplashCompat(this)).install();

        super.onCreate(savedInstanceState);

        setContentView(2131558436);
        AudioUtils.enableEdgeToEdge(this);
        lottieView = (LottieAnimationView) findViewById(2131362273);

        colorFilterValue = new SimpleColorFilter(ColorHelper.getColor(this, 2131099684));
        keyPath = new KeyPath("**");

        // Tint every layer of the animation with the accent color
        ColorFilterCallback listener = new ColorFilterCallback(colorFilterValue);
        lottieView.p.a(keyPath, LottieProperties.COLOR_FILTER, listener);

        // DelayedStart runs on this thread's looper 2000 ms after onCreate, so the splash shows
        // for about two seconds.
        new Handler().postDelayed(new startup.DelayedStart(this, 21), 2000);

        getBackDispatcher().addCallback(this, new BackCallback(true));
    }
}
