/*
 * Holds references to the now-playing screen's playback controls, seek bar and text views, so they
 * are looked up once and then reached through these fields.
 */
package binding;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The now-playing screen's views, looked up once in DetailActivity.onCreate.
 */
public final class DetailBinding {
    public ImageView playButton;
    public ImageView nextButton;
    public ImageView previousButton;
    public ImageView randomButton;
    public ImageView replayButton;
    public SeekBar seekBar;
    public TextView artistText;
    public TextView titleText;
    public TextView durationText;
    public TextView currentTimeText;
}
