// Stand-in for RxCache's io.rx_cache2.EvictDynamicKeyGroup: true drops only the entry of the
// DynamicKeyGroup passed with it.
package io.rx_cache2;

public class EvictDynamicKeyGroup extends EvictProvider {
    public EvictDynamicKeyGroup(boolean evict) {
        super(evict);
    }
}
