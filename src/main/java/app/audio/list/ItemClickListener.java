/*
 * Handles a tap on a row that holds a single model object, with mode telling which adapter made
 * the listener. Mode 0 comes from AudioAdapter and opens AudioTrimActivity for the AudioModel's
 * file. Any other mode comes from MediaListAdapter's folder rows and hands the FolderModel's
 * bucket id to that adapter's listener.
 */
package app.audio.list;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import obvevex.audio.sound.effect.equalizer.model.AudioModel;
import obvevex.audio.sound.effect.equalizer.model.EventListener;
import obvevex.audio.sound.effect.equalizer.model.FolderModel;
import obvevex.audio.sound.effect.equalizer.trimmer.AudioTrimActivity;

import java.io.File;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public ItemClickListener(RecyclerView.Adapter adapter, Object item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AudioModel model = (AudioModel) this.item;
                // Passing the data string through File and getAbsolutePath turns a relative path
                // into an absolute one before it goes into the FILE_PATH extra.
                File file = new File(model.getData());
                AudioAdapter audioAdapter = (AudioAdapter) this.adapter;
                Intent intent = new Intent(audioAdapter.context, AudioTrimActivity.class);
                intent.putExtra("FILE_PATH", file.getAbsolutePath());
                audioAdapter.context.startActivity(intent);
                return;
            default:
                ((EventListener) ((MediaListAdapter) this.adapter).listener).onFolderClick(((FolderModel) this.item).getBid());
                return;
        }
    }
}
