/*
 * Runs the main screen: a two-page ViewPager, a drawer of settings switches and links, tab icons
 * and mini play controls, each wired to a numbered listener object that chooses its action by
 * code. Playback state reaches it through EventBus: string messages swap the play/pause icon, and
 * song objects refresh the title and artist and are saved as JSON in the "Pref" preferences.
 * onCreate also registers an app update listener, asks for update info, and sets up a
 * multi-permission launcher. hasAllPermissions, updateTabIcons, showUpdateSnackbar and
 * showPermissionDialog are helpers that the listeners and handlers are given this activity to
 * call.
 */
package obvevex.audio.sound.effect.equalizer.screens;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.material.snackbar.Snackbar;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.audio.list.TabPagerAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import navigation.MainBackCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

import obvevex.audio.sound.effect.equalizer.R;
import obvevex.audio.sound.effect.equalizer.model.VB_EvenBusService;
import obvevex.audio.sound.effect.equalizer.model.VB_Song;
import obvevex.audio.sound.effect.equalizer.service.MediaPlayerService;
import obvevex.audio.sound.effect.equalizer.utils.PermissionResultCallback;

import app.listeners.OpenSettingsClickListener;
import app.listeners.PermissionDialogCancelListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.gson.Gson;

import firsttab.FirstTabFragment;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.listeners.CancelDialogListener;
import app.listeners.CheckedChangeListener;
import app.listeners.MainPageChangeListener;
import app.listeners.MainActivityClickListener;
import app.listeners.InstallStateListener;
import app.listeners.PermissionResultHandler;

import secondtab.SecondTabFragment;

import settings.SettingsHelper;

import app.util.AudioUtils;

/**
 * Main screen: a two-page pager, drawer settings, mini play controls and an app update check. It
 * is registered with EventBus from onCreate until onDestroy.
 */
public class NewMainActivity extends AppCompatActivity {
    /**
     * Static, so the last song received by onEventUpdateDetail outlives this activity instance and
     * is seen by every instance.
     */
    public static VB_Song currentSong;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Gson gson;
    public SwitchCompat vibrateSwitch, equalizerSwitch, playControlsSwitch;
    public LinearLayout shareAppLayout, rateAppLayout, privacyLayout;
    public int pageSelected = 0;
    public int pageScrollState = 0;
    public DrawerLayout drawerLayout;
    public ImageView menuButton, tabOneIcon, tabTwoIcon, previousButton, playPauseButton,
            nextButton;
    public TextView songTitleView, songArtistView;
    public View tabOneIndicator, tabTwoIndicator;
    public LinearLayout playControlsLayout, musicPlayerLayout;
    public SettingsHelper settingsHelper;
    public Animation fadeAnimation;
    public NavigationView navigationView;
    public LinearLayout vibrateOptionLayout, playControlsOptionLayout, equalizerOptionLayout, audioCutterLayout;
    public LinearLayout ringtoneMakerLayout, myRingtonesLayout;
    public TextView versionText;
    public AppUpdateManager updateManager;
    /**
     * Built at field initialisation so the same instance exists before onCreate registers it with
     * the update manager.
     */
    public final InstallStateListener updateListener = new InstallStateListener(this);
    public ActivityResultLauncher<String[]> permissionLauncher;
    public PermissionResultCallback permissionCallback;
    public String[] permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_main);
        // Obtain the shared update manager instance
        updateManager = AppUpdateManagerFactory.create(this);
        updateManager.registerListener(updateListener);
        // Request the app update info, failing when the service is unavailable
        Task updateInfoTask;
        // With no service connection the task fails at once with error -9 instead of being queued.
        updateInfoTask = updateManager.getAppUpdateInfo();
        // Mode 2 of the handler deals with the update info result; only the success path gets a
        // listener here.
        updateInfoTask.addOnSuccessListener(new PermissionResultHandler(this, 2));
        // AndroidX requires activity result launchers to be registered before the activity is
        // started, which is why this happens in onCreate rather than on demand.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new PermissionResultHandler(this, 0)
        );


        // Paired with the unregister call in onDestroy. The @Subscribe methods below are the receivers.
        EventBus.getDefault().register(this);
        AudioUtils.initialize(this);
        // The editor is created once and reused by onEventUpdateDetail for every song save.
        preferences = getSharedPreferences("Pref", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // The mode argument 4 selects how this helper is set up for the main screen.
        settingsHelper = new SettingsHelper(NewMainActivity.this, 4);
        gson = new Gson();
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.abim_fade_color_change);
        LinearLayout tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        tabOneIcon = (ImageView) findViewById(R.id.seller_tab_tv);
        tabTwoIcon = (ImageView) findViewById(R.id.driver_tab_tv);
        previousButton = (ImageView) findViewById(R.id.preButton);
        playPauseButton = (ImageView) findViewById(R.id.playPause);
        nextButton = (ImageView) findViewById(R.id.nextButton);
        tabOneIndicator = findViewById(R.id.seller_tab_indicator);
        tabTwoIndicator = findViewById(R.id.driver_tab_indicator);
        viewPager = (ViewPager) findViewById(R.id.dashboard_nav_content_frame);
        musicPlayerLayout = (LinearLayout) findViewById(R.id.new_share_layout);
        songTitleView = (TextView) findViewById(R.id.textView2);
        songArtistView = (TextView) findViewById(R.id.textView3);
        vibrateOptionLayout = (LinearLayout) findViewById(R.id.share_app_layout);
        vibrateSwitch = (SwitchCompat) findViewById(R.id.vb_on_off);
        playControlsOptionLayout = (LinearLayout) findViewById(R.id.rate_app_layout);
        playControlsSwitch = (SwitchCompat) findViewById(R.id.vb_control);
        equalizerOptionLayout = (LinearLayout) findViewById(R.id.privacy_policy_layout);
        equalizerSwitch = (SwitchCompat) findViewById(R.id.vb_shake);
        playControlsLayout = (LinearLayout) findViewById(R.id.vb_control_layout);
        shareAppLayout = (LinearLayout) findViewById(R.id.new_set_ringtone_layout);
        rateAppLayout = (LinearLayout) findViewById(R.id.prefix_postfix_layout);
        privacyLayout = (LinearLayout) findViewById(R.id.contact_personal_layout);
        audioCutterLayout = (LinearLayout) findViewById(R.id.first_option_layout);
        ringtoneMakerLayout = (LinearLayout) findViewById(R.id.feedback_layout);
        myRingtonesLayout = (LinearLayout) findViewById(R.id.about_support_layout);
        versionText = (TextView) findViewById(R.id.version_text);
        RelativeLayout adsLayout = (RelativeLayout) findViewById(R.id.ads_layout);
        // A failed lookup of this app's own package is rethrown unchecked, which ends onCreate.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // With a transparent scrim the content behind an open drawer is not dimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // Unlocked mode lets the drawer be opened and closed by swiping as well as by the menu
        // button.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, navigationView);
        // The adapter's fragments and savedStates lists are kept in step, with one empty-string
        // state for each fragment. Order fixes page indices: page 0 is FirstTabFragment and page 1
        // is SecondTabFragment, which onResume and updateTabIcons rely on.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        Bundle bundle1 = new Bundle();
        FirstTabFragment firstTab = new FirstTabFragment();
        firstTab.setArguments(bundle1);
        pagerAdapter.fragments.add(firstTab);
        pagerAdapter.savedStates.add("");
        SecondTabFragment secondTab = new SecondTabFragment();
        pagerAdapter.fragments.add(secondTab);
        pagerAdapter.savedStates.add("");
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 2 and only two pages, neither page is torn down when the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);
        // Register the page change listener
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // Click codes passed here run from 0 to 16 with 11 left out; code 11 is the snackbar's
        // Install action in showUpdateSnackbar. Each code must stay unique, because the listener
        // picks its action from it.
        menuButton.setOnClickListener(new MainActivityClickListener(this, 1));
        vibrateOptionLayout.setOnClickListener(new MainActivityClickListener(this, 2));
        playControlsOptionLayout.setOnClickListener(new MainActivityClickListener(this, 3));
        equalizerOptionLayout.setOnClickListener(new MainActivityClickListener(this, 4));
        audioCutterLayout.setOnClickListener(new MainActivityClickListener(this, 5));
        ringtoneMakerLayout.setOnClickListener(new MainActivityClickListener(this, 6));
        myRingtonesLayout.setOnClickListener(new MainActivityClickListener(this, 7));
        shareAppLayout.setOnClickListener(new MainActivityClickListener(this, 8));
        rateAppLayout.setOnClickListener(new MainActivityClickListener(this, 9));
        privacyLayout.setOnClickListener(new MainActivityClickListener(this, 10));
        // Switch codes 0, 1 and 2 map to the vibrate, play controls and equalizer switches.
        vibrateSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        playControlsSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        equalizerSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));
        tabOneIcon.setOnClickListener(new MainActivityClickListener(this, 12));
        tabTwoIcon.setOnClickListener(new MainActivityClickListener(this, 13));
        musicPlayerLayout.setOnClickListener(new MainActivityClickListener(this, 14));
        previousButton.setOnClickListener(new MainActivityClickListener(this, 15));
        playPauseButton.setOnClickListener(new MainActivityClickListener(this, 16));
        nextButton.setOnClickListener(new MainActivityClickListener(this, 0));
        // The listeners are already attached, so a setChecked call that changes a switch's state
        // also fires its CheckedChangeListener during onCreate.
        vibrateSwitch.setChecked(settingsHelper.getFlag("SPVIBRATE"));
        equalizerSwitch.setChecked(settingsHelper.isEqualizerEnabled());
        // The play controls bar is shown only while the SPPLAYCONTROLS flag is set, matching the
        // switch.
        if (settingsHelper.getFlag("SPPLAYCONTROLS")) {
            playControlsSwitch.setChecked(true);
            playControlsLayout.setVisibility(View.VISIBLE);
        } else {
            playControlsSwitch.setChecked(false);
            playControlsLayout.setVisibility(View.GONE);
        }
        // Passing this as lifecycle owner ties the callback to the activity, so it is removed when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this,
                new MainBackCallback(this)
        );
    }

    @Override
    public void onDestroy() {
        MediaPlayerService.isServiceAlive = true;
        // Unregistering before super.onDestroy means no further events reach views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, so these icon changes
     * assume events are posted from the main thread. "play song" shows play_pause, "pause song"
     * and "close notification" show pause_play, and any other message leaves the icon as it is
     * unless it is checked below.
     */
    @Subscribe
    public void onEventClick(VB_EvenBusService result) {
        switch (result.getMsg()) {
            case "play song":
                playPauseButton.setImageResource(R.drawable.play_pause);
                break;
            case "pause song":
                playPauseButton.setImageResource(R.drawable.pause_play);
                break;
            case "close notification":
                playPauseButton.setImageResource(R.drawable.pause_play);
                break;
            case "start service":
                // Reads the service's static player, which must already exist when "start service"
                // arrives.
                if (MediaPlayerService.musicPlayer.isPlaying()) {
                    playPauseButton.setImageResource(R.drawable.play_pause);
                } else {
                    playPauseButton.setImageResource(R.drawable.pause_play);
                }

                break;
        }

        // "action click notification" sets the icon from the player's live state, the same way
        // "start service" does.
        if (result.getMsg().equals("action click notification")) {
            if (MediaPlayerService.musicPlayer.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.play_pause);
            } else {
                playPauseButton.setImageResource(R.drawable.pause_play);
            }
        }
    }

    @Subscribe
    public void onEventUpdateDetail(VB_Song song) {
        currentSong = song;
        songTitleView.setText(song.getTitle());
        songArtistView.setText(song.getArtist());
        // The pages refresh for the new song.
        pagerAdapter.notifyDataSetChanged();
        if (currentSong != null) {
            // The song is stored as a Gson JSON string under "MySong". commit writes
            // synchronously, and its boolean result is not used.
            String songJson = gson.toJson(currentSong);
            preferencesEditor.putString("MySong", songJson);
            preferencesEditor.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AudioUtils.ready) {
            if (pagerAdapter != null && !pagerAdapter.fragments.isEmpty()) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Returns true only if every permission is granted, and stops at the first one that is not. An
     * empty array gives true. For example, {CAMERA, RECORD_AUDIO} with only CAMERA granted returns
     * false on the second entry.
     */
    public final boolean hasAllPermissions(String[] permissionCheckRequest) {
        boolean result = true;
        for (String str : permissionCheckRequest) {
            if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Position 0 highlights tab one and position 1 highlights tab two: the chosen icon fades and
     * takes the font color, and the other turns white. Both indicators end up INVISIBLE in either
     * case, and any other position changes nothing.
     */
    public final void updateTabIcons(int position) {
        if (position == 0) {
            tabOneIcon.startAnimation(fadeAnimation);
            tabOneIcon.setColorFilter(ContextCompat.getColor(this, R.color.font_color));
            tabTwoIcon.setColorFilter(Color.WHITE);
            tabOneIndicator.setVisibility(View.INVISIBLE);
            tabTwoIndicator.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tabTwoIcon.startAnimation(fadeAnimation);
            tabTwoIcon.setColorFilter(ContextCompat.getColor(this, R.color.font_color));
            tabOneIcon.setColorFilter(Color.WHITE);
            tabTwoIndicator.setVisibility(View.INVISIBLE);
            tabOneIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Anchored to the content root and set to indefinite length, the snackbar stays until its
     * Install action (listener code 11) runs or it is dismissed.
     */
    public final void showUpdateSnackbar() {
        View view = findViewById(android.R.id.content);

        // Find the nearest suitable parent for the snackbar
        Snackbar snackbar = Snackbar.make(view, "New app is ready!", Snackbar.LENGTH_INDEFINITE);

        MainActivityClickListener callback = new MainActivityClickListener(this, 11);
        snackbar.setAction("Install", callback);
        int color = ContextCompat.getColor(this, R.color.main_theme_color);
        snackbar.setActionTextColor(color);

        // Work out the display timeout and hand the snackbar to the manager
        snackbar.show();
    }

    /**
     * Three dismissal paths have separate handlers. The positive button opens settings through
     * OpenSettingsClickListener mode 1, back or an outside tap goes to
     * PermissionDialogCancelListener mode 1, and Cancel goes to CancelDialogListener.
     */
    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        OpenSettingsClickListener settingsListener = new OpenSettingsClickListener(this, 1);
        builder.setPositiveButton("GO TO SETTINGS", settingsListener);
        builder.setOnCancelListener(new PermissionDialogCancelListener(this, 1));
        CancelDialogListener cancelListener = new CancelDialogListener();
        builder.setNegativeButton("Cancel", cancelListener);
        builder.create().show();
    }
}
