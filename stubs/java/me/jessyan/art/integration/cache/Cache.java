// Stand-in for the MVP framework me.jessyan.art (MVPArt): a key/value cache (per activity, per
// fragment, and the app-wide extras), made by a Cache.Factory.
package me.jessyan.art.integration.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface Cache<K, V> {
    @Nullable
    V get(K key);

    /** Returns the value previously stored under key, or null. */
    @Nullable
    V put(K key, V value);

    interface Factory {
        @NonNull
        Cache build(CacheType type);
    }
}
