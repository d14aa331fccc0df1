/*
 * Glide cache key that combines a wrapped key with an int, so the same source under different int
 * values yields distinct equality, hashes and disk-cache digests.
 */
package key;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class CompositeKey implements Key {
    public final int value;
    public final Key key;

    public CompositeKey(int value, Key key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        // The int is appended after the wrapped key's bytes as four big-endian bytes, ByteBuffer's
        // default order; for example 1 adds 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.value).array());
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CompositeKey)) {
            return false;
        }
        CompositeKey compositeKey = (CompositeKey) obj;
        // Both parts must match, and hashCode mixes the same two parts, so equal keys hash alike.
        if (this.value == compositeKey.value && this.key.equals(compositeKey.key)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(this.key, this.value);
    }
}
