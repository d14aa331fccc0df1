/*
 * The task is passed to Thread's constructor and is the whole body of the thread; activity and
 * mode are kept as fields next to it.
 */
package trimtools;

import obvevex.audio.sound.effect.equalizer.trimmer.AudioTrimActivity;

/**
 * The trimmer's background thread running one task: mode 0 the recording, 1 the load.
 */
public final class WorkerThread extends Thread {
    public final AudioTrimActivity activity;
    public final int mode;

    public WorkerThread(AudioTrimActivity activity, Runnable task, int mode) {
        super(task);
        this.activity = activity;
        this.mode = mode;
    }
}
