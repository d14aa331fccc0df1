package cache;

import java.security.MessageDigest;

/**
 * A cache key that feeds its identifying bytes into a digest.
 */
public interface Key {
    void updateDigest(MessageDigest messageDigest);
}
