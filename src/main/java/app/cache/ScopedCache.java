/*
 * Evicts the least recently used entries past maxSize; sizeOf is not overridden, so size counts
 * entries.
 */
package app.cache;

import android.util.LruCache;

/** A small in-memory cache a tab host keeps while its view lives. */
public final class ScopedCache extends LruCache<Object, Object> {
    public ScopedCache(int maxSize) {
        super(maxSize);
    }
}
