package app.config;

/**
 * The settings a ConfigHolder keeps.
 */
public class SettingsData {
}
