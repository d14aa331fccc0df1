package app.model;

/**
 * The store a ConfigHolder reads its settings from.
 */
public class Repository {
}
