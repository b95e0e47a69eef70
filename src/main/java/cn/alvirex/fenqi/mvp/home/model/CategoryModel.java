/*
 * Fetches a category feed through a Retrofit service and passes it through an RxCache provider
 * keyed by page and type, returning the bare entity. The network observable is built first and
 * handed to the cache, which either subscribes to it or replays a stored reply. The update flag
 * makes the cache evict that entry first.
 */
package cn.alvirex.fenqi.mvp.home.model;

import android.app.Application;

import cn.alvirex.fenqi.mvp.common.model.api.cache.CommonCache;
import cn.alvirex.fenqi.mvp.common.model.api.service.CommonService;
import cn.alvirex.fenqi.mvp.home.model.entity.GankEntity;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.Reply;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class CategoryModel implements IModel {

    public static final int USERS_PER_PAGESIZE = 10;
    private Application mApplication;
    private Gson mGson;
    private IRepositoryManager mManager;

    public CategoryModel(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     * 请求分类数据,并通过 RxCache 按 [page] 和 [type] 缓存,[update] 为 true 时清除缓存
     */

    public Observable<GankEntity> getCategory(final int page, final boolean update,final String type) {
        // The service call takes no arguments; page and type reach only the cache key below.
        return Observable.just(mManager.createRetrofitService(CommonService.class).getCategory())
                .flatMap(new Function<Observable<GankEntity>, ObservableSource<GankEntity>>() {
                    @Override
                    public ObservableSource<GankEntity> apply(@NonNull Observable<GankEntity> listObservable) throws Exception {
                        return mManager.createCacheService(CommonCache.class)
                                .getCategory(listObservable,
                                        new io.rx_cache2.DynamicKeyGroup(page,
                                                type),
                                        new EvictDynamicKeyGroup(update))
                                .map(new Function<Reply<GankEntity>, GankEntity>() {
                                    @Override
                                    public GankEntity apply(@NonNull Reply<GankEntity> listReply) throws Exception {
                                        // A Reply also records whether the data came from the
                                        // cache or the network; map keeps only the payload.
                                        return listReply.getData();
                                    }
                                });
                    }
                });
    }

    @Override
    public void onDestroy() {
    }
}
