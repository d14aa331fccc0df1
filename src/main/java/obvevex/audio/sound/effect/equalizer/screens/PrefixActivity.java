/*
 * Lets the user pick one phrase from a fixed list, either prefixes or postfixes, based on the
 * "from" intent extra. An AudioPlaylistAdapter in mode 1 shows the shared items list and marks the
 * chosen index. onPrefixClick records each new choice in selectedText, and the back and add
 * buttons go to PrefixActivityClickListener codes 0 and 1.
 */
package obvevex.audio.sound.effect.equalizer.screens;

import app.audio.list.AudioPlaylistAdapter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obvevex.audio.sound.effect.equalizer.R;
import obvevex.audio.sound.effect.equalizer.model.PrefixClickListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.listeners.PrefixActivityClickListener;

public class PrefixActivity extends AppCompatActivity implements PrefixClickListener {

    public AudioPlaylistAdapter adapter;
    public RecyclerView listView;
    public final ArrayList items = new ArrayList();
    public ImageView backButton, addButton;
    public TextView titleText;
    /**
     * Both fields are overwritten in onCreate from intent extras. selectedText then holds the
     * current choice.
     */
    public String from = "", selectedText = "";

    // Lets listeners reach the default back handling.
    public static void performBackPressed(PrefixActivity activity) {
        activity.superOnBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefix_layout);
        backButton = (ImageView) findViewById(R.id.back_arrow);
        addButton = (ImageView)  findViewById(R.id.cross_ic);
        listView = (RecyclerView)  findViewById(R.id.prefix_list);
        titleText = (TextView)  findViewById(R.id.text_this);
        // The adapter gets the same items list this class fills below, so the later adds show
        // after notifyDataSetChanged. The activity itself is handed over as the adapter's player.
        AudioPlaylistAdapter playlistAdapter = new AudioPlaylistAdapter(1);
        playlistAdapter.selected = 0;
        playlistAdapter.context = this;
        playlistAdapter.items = items;
        playlistAdapter.player = this;
        adapter = playlistAdapter;
        listView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listView.setAdapter(adapter);
        // The launching intent must carry "from". The value "prefix" loads prefixes, and any other
        // value loads postfixes.
        from = getIntent().getStringExtra("from");
        selectedText = getIntent().getStringExtra("selectedText");
        if (from.equals("prefix")) {
            titleText.setText("Add Prefix");
            addButton.setImageResource(R.drawable.prefix_plus);
            items.add("Hey");
            items.add("Hii");
            items.add("Hey Mister");
            items.add("Mister");
            items.add("Miss");
            items.add("Doctor");
            items.add("Dear");
            items.add("Excuse Me");
            items.add("Officer");
            items.add("Detective");
            items.add("Colonel");
            items.add("Chief");
            items.add("What's up");
        } else {
            titleText.setText("Add Postfix");
            addButton.setImageResource(R.drawable.post_plus);
            items.add("Your phone is ringing");
            items.add("Please answer the phone");
            items.add("Your phone is ringing, Please answer the phone");
            items.add("Please pickup your phone");
            items.add("SomeOne is calling you");
            items.add("Please recieve your call");
            items.add("Please check your phone");
            items.add("Look at your phone");
            items.add("Pickup the phone as fast as possible");
        }
        // A known selectedText moves the highlight to its index; "Miss" in the prefix list gives
        // 4. An unknown text keeps index 0 but leaves selectedText unchanged. A null or empty text
        // becomes the first item, "Hey" or "Your phone is ringing".
        if (selectedText != null && !selectedText.isEmpty()) {
            int position = items.indexOf(selectedText);
            if (position != -1) {
                adapter.selected = position;
            }
        } else {
            selectedText = (String) items.get(0);
        }
        adapter.notifyDataSetChanged();
        backButton.setOnClickListener(new PrefixActivityClickListener(this, 0));
        addButton.setOnClickListener(new PrefixActivityClickListener(this, 1));
    }

    @Override
    public void onPrefixClick(String prefix) {
        selectedText = prefix;
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
