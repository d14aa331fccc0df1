/*
 * Shows the user's ringtones in a list screen, with a second song list that starts hidden. On
 * create it binds the views, starts two RingtoneLoadTask runs (modes 0 and 1) against this
 * activity, and hands the back arrow and the two option rows to RingtoneClickListener instances
 * numbered 0 to 2. On pause it tries to stop the MediaPlayer held by playerHolder.
 */
package obvevex.audio.sound.effect.equalizer.screens;

import app.util.AudioUtils;

import app.audio.list.AudioPlaylistAdapter;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import obvevex.audio.sound.effect.equalizer.R;
import obvevex.audio.sound.effect.equalizer.model.PlayClickListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.listeners.RingtoneClickListener;
import app.listeners.RingtoneLoadTask;

public class MyRingtoneActivity extends AppCompatActivity implements PlayClickListener {

    public final ArrayList pendingItems = new ArrayList();
    public final ArrayList allItems = new ArrayList();
    /**
     * Its player field is cast to MediaPlayer in onPause, so whatever sets it must store a
     * MediaPlayer there.
     */
    public AudioPlaylistAdapter playerHolder;
    public LinearLayout firstOptionLayout, secondOptionLayout;
    public ImageView backButton;
    public RecyclerView ringtoneList, songList;
    public LinearLayout footerLayout;

    // Lets listeners reach the default back handling.
    public static void performBackPressed(MyRingtoneActivity activity) {
        activity.superOnBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudioUtils.initialize(this);
        setContentView(R.layout.my_ringtone_layout);
        backButton = (ImageView) findViewById(R.id.back_arrow);
        songList = (RecyclerView) findViewById(R.id.song_list);
        ringtoneList = (RecyclerView) findViewById(R.id.ringtone_list);
        firstOptionLayout = (LinearLayout) findViewById(R.id.first_option_layout);
        secondOptionLayout = (LinearLayout) findViewById(R.id.second_option_layout);
        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
        // The ringtone list is the one shown first, and the song list stays hidden until something
        // else changes visibility.
        ringtoneList.setVisibility(View.VISIBLE);
        songList.setVisibility(View.GONE);
        // Both loads take this activity as context and as callback target, and differ only in the
        // mode argument, 0 or 1.
        new RingtoneLoadTask(MyRingtoneActivity.this, MyRingtoneActivity.this, 0).execute();
        new RingtoneLoadTask(MyRingtoneActivity.this, MyRingtoneActivity.this, 1).execute();
        // The code passed to each listener, 0 to 2, selects which action it runs for that view.
        backButton.setOnClickListener(new RingtoneClickListener(this, 0));
        firstOptionLayout.setOnClickListener(new RingtoneClickListener(this, 1));
        secondOptionLayout.setOnClickListener(new RingtoneClickListener(this, 2));
    }

    @Override
    public void onPause() {
        super.onPause();
        // If playerHolder is still null or its player is not a MediaPlayer, the exception is
        // caught here, so pausing goes on without stopping playback.
        try {
            MediaPlayer mediaPlayer = (MediaPlayer) playerHolder.player;
            mediaPlayer.stop();

        } catch (Exception exception) {
            exception.getMessage();

        }

    }

    @Override
    public void onPlayClick(String uri) {

    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
