/*
 * Holds a Repository fixed at construction and a SettingsData config, null until assigned.
 */
package app.model;

import app.config.SettingsData;

public final class ConfigHolder {
    public SettingsData config;
    public final Repository store;

    public ConfigHolder(Repository store) {
        this.store = store;
    }
}
