package compat;

/**
 * Receives the new state when MyApplication refreshes the registered instances at process start.
 */
public interface ConfigListener {
    void refresh(boolean configChanged, boolean recreate);
}
