// Stand-in for RxCache's io.rx_cache2.internal.RxCache: using(providers) returns a Proxy of the
// provider interface. Each provider method takes the loader Observable first, then optional
// DynamicKey / DynamicKeyGroup and EvictProvider arguments, and returns Observable<Reply<T>>.
// Data is kept in memory per method and key; it is served (Source.MEMORY) until evicted or past its
// @LifeCache, otherwise the loader runs (Source.CLOUD) and its data is stored. When the loader fails
// and useExpiredDataIfLoaderNotAvailable(true) was set, expired data is served instead.
// The persistence directory is accepted but nothing is written to it.
package io.rx_cache2.internal;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;
import io.rx_cache2.Source;

/**
 * When the loader fails and nothing was cached, the loader's own error is passed on; RxCache
 * instead signals an RxCacheException saying the loader returned no data and there was nothing in
 * the cache to load.
 */
public final class RxCache {
    private final boolean useExpiredData;
    private final Map<String, Map<String, Entry>> entries = new ConcurrentHashMap<>();

    private RxCache(Builder builder) {
        this.useExpiredData = builder.useExpiredData;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(final Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                        return provide(method, args);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private Observable<Reply<Object>> provide(Method method, Object[] args) {
        Observable<Object> loader = null;
        String key = "";
        EvictProvider evict = null;
        for (Object arg : args) {
            if (arg instanceof Observable && loader == null) {
                loader = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKeyGroup) {
                key = ((DynamicKeyGroup) arg).getDynamicKey() + "$" + ((DynamicKeyGroup) arg).getGroup();
            } else if (arg instanceof DynamicKey) {
                key = String.valueOf(((DynamicKey) arg).getDynamicKey());
            } else if (arg instanceof EvictProvider) {
                evict = (EvictProvider) arg;
            }
        }
        final Observable<Object> source = loader;
        final String entryKey = key;
        final EvictProvider evictProvider = evict;
        final Map<String, Entry> store = store(method.getName());
        LifeCache life = method.getAnnotation(LifeCache.class);
        final long lifeMillis = life == null ? 0 : life.timeUnit().toMillis(life.duration());
        return Observable.defer(new Callable<ObservableSource<Reply<Object>>>() {
            @Override
            public ObservableSource<Reply<Object>> call() {
                if (evictProvider != null && evictProvider.toEvict()) {
                    if (evictProvider instanceof EvictDynamicKeyGroup) store.remove(entryKey);
                    else store.clear();
                }
                final Entry cached = store.get(entryKey);
                if (cached != null && !cached.expired()) {
                    return Observable.just(new Reply<>(cached.data, Source.MEMORY));
                }
                return source.map(new Function<Object, Reply<Object>>() {
                    @Override
                    public Reply<Object> apply(Object data) {
                        store.put(entryKey, new Entry(data, lifeMillis));
                        return new Reply<>(data, Source.CLOUD);
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<Reply<Object>>>() {
                    @Override
                    public ObservableSource<Reply<Object>> apply(Throwable error) {
                        if (useExpiredData && cached != null) {
                            return Observable.just(new Reply<>(cached.data, Source.MEMORY));
                        }
                        // The loader's error goes to the subscriber unchanged here, while RxCache
                        // wraps it in an RxCacheException about missing loader data.
                        return Observable.error(error);
                    }
                });
            }
        });
    }

    private Map<String, Entry> store(String method) {
        Map<String, Entry> store = entries.get(method);
        if (store == null) {
            entries.putIfAbsent(method, new ConcurrentHashMap<String, Entry>());
            store = entries.get(method);
        }
        return store;
    }

    private static final class Entry {
        final Object data;
        final long expiresAt;

        Entry(Object data, long lifeMillis) {
            this.data = data;
            this.expiresAt = lifeMillis > 0 ? System.currentTimeMillis() + lifeMillis : Long.MAX_VALUE;
        }

        boolean expired() {
            return System.currentTimeMillis() >= expiresAt;
        }
    }

    public static final class Builder {
        private boolean useExpiredData;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredData) {
            this.useExpiredData = useExpiredData;
            return this;
        }

        public RxCache persistence(File cacheDirectory) {
            return new RxCache(this);
        }
    }
}
