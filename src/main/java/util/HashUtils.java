package util;

/**
 * Hash helpers for keys.
 */
public final class HashUtils {
    /**
     * Combines an int with an object's hash, so both take part.
     */
    public static int hash(int value, Object key) {
        return 31 * value + key.hashCode();
    }
}
