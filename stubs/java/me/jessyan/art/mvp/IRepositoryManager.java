// Stand-in for the MVP framework me.jessyan.art (MVPArt): hands out Retrofit services, RxCache
// providers and repositories (see RepositoryManager).
package me.jessyan.art.mvp;

import android.support.annotation.NonNull;

public interface IRepositoryManager {
    @NonNull
    <T> T createRetrofitService(@NonNull Class<T> service);

    @NonNull
    <T> T createCacheService(@NonNull Class<T> cache);

    /** The repository class needs a public constructor taking an IRepositoryManager. */
    @NonNull
    <T extends IModel> T createRepository(@NonNull Class<T> repository);
}
