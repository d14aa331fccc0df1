/*
 * A RecyclerView that sets itself up on creation as a vertical, non-reversed list with fixed size
 * and default item animations, so layouts can use it without configuring it in code.
 */
package obvevex.audio.sound.effect.equalizer.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VB_RecyclerView extends RecyclerView {
    public VB_RecyclerView(Context context) {
        super(context, null);
        init();
    }

    public VB_RecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public VB_RecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    /**
     * Each constructor calls this after super, so a layout manager or animator set later replaces
     * these defaults; fixed size tells RecyclerView that adapter changes won't resize the view
     * itself.
     */
    public void init() {
        setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        setHasFixedSize(true);
        setItemAnimator(new DefaultItemAnimator());
    }
}
