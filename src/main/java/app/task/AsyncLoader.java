/*
 * Subclasses put their work in doInBackground and their UI updates in onPostExecute. execute
 * queues the work on the shared single background thread, and onPostExecute is posted to the main
 * looper only after doInBackground returns.
 */
package app.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background load followed by its result on the UI thread. Tasks run one after another on one
 * background thread, in the order they were started.
 */
public abstract class AsyncLoader {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public final Activity activity;

    public AsyncLoader(Activity activity, int kind) {
        this.activity = activity;
    }

    public abstract void doInBackground();

    public abstract void onPostExecute();

    public final void execute() {
        Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            doInBackground();
            handler.post(this::onPostExecute);
        });
    }
}
