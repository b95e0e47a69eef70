// Stand-in for the MVP framework me.jessyan.art (MVPArt): the repository manager. Retrofit
// services come from the app's Retrofit (RxJava2 call adapter, Gson converter, app OkHttpClient,
// base URL from the ConfigModule), cache providers from RxCache.using; each is made once per
// class, as is each repository (built through its IRepositoryManager constructor).
package me.jessyan.art.mvp;

import java.util.HashMap;
import java.util.Map;

import io.rx_cache2.internal.RxCache;
import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit mRetrofit;
    private final RxCache mRxCache;
    private final Map<Class<?>, Object> mRetrofitServices = new HashMap<>();
    private final Map<Class<?>, Object> mCacheServices = new HashMap<>();
    private final Map<Class<?>, Object> mRepositories = new HashMap<>();

    public RepositoryManager(Retrofit retrofit, RxCache rxCache) {
        this.mRetrofit = retrofit;
        this.mRxCache = rxCache;
    }

    @Override
    public synchronized <T> T createRetrofitService(Class<T> service) {
        Object instance = mRetrofitServices.get(service);
        if (instance == null) {
            instance = mRetrofit.create(service);
            mRetrofitServices.put(service, instance);
        }
        return service.cast(instance);
    }

    @Override
    public synchronized <T> T createCacheService(Class<T> cache) {
        Object instance = mCacheServices.get(cache);
        if (instance == null) {
            instance = mRxCache.using(cache);
            mCacheServices.put(cache, instance);
        }
        return cache.cast(instance);
    }

    @Override
    public synchronized <T extends IModel> T createRepository(Class<T> repository) {
        Object instance = mRepositories.get(repository);
        if (instance == null) {
            try {
                instance = repository.getConstructor(IRepositoryManager.class).newInstance(this);
            } catch (Exception e) {
                throw new RuntimeException("Unable to create " + repository.getName(), e);
            }
            mRepositories.put(repository, instance);
        }
        return repository.cast(instance);
    }
}
