package compat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Registry of live instances, held by weak reference under lock, that MyApplication refreshes once
 * per process (initState 1 once done). Each instance registers itself when built.
 */
public abstract class ConfigManager implements ConfigListener {
    public static int initState = 0;
    public static final Object lock = new Object();
    public static final ArrayList<WeakReference> listeners = new ArrayList<>();

    public ConfigManager() {
        synchronized (lock) {
            listeners.add(new WeakReference<>(this));
        }
    }
}
