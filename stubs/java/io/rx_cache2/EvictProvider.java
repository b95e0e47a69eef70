// Stand-in for RxCache's io.rx_cache2.EvictProvider: true drops every entry the provider method holds.
package io.rx_cache2;

public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean toEvict() {
        return evict;
    }
}
