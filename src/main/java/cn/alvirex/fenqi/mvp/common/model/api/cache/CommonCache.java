/*
 * Declares RxCache providers. Each method takes the network Observable to fall back on, a
 * DynamicKey or DynamicKeyGroup that splits the stored entries, and an EvictProvider that can
 * force the cached copy to be dropped. Results come back wrapped in Reply, which carries the data
 * and its source. Only getUsers sets a lifetime, two minutes.
 */
package cn.alvirex.fenqi.mvp.common.model.api.cache;

import cn.alvirex.fenqi.mvp.home.model.entity.GankEntity;
import cn.alvirex.fenqi.mvp.model.entity.User;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

import java.util.concurrent.TimeUnit;

/**
 * @explain 该类管理公共模型的缓存数据的读取与更新
 */
public interface CommonCache {
    /**
     * A DynamicKeyGroup keys entries by both key and group, so one group can be evicted without
     * the others.
     */
    Observable<Reply<GankEntity>> getCategory(Observable<GankEntity> userList, DynamicKeyGroup idLastUserQueryWithEvictDynamicKey, EvictProvider evictProvider);
    

    // 获取随机妹子图片
    Observable<Reply<GankEntity>> getRandomGirl(Observable<GankEntity> girlList, DynamicKey idLastUserQuery, EvictProvider evictProvider);

    // 修改用户昵称
    Observable<Reply<User>> ModifyUserName(Observable<User> UserListRxCache, DynamicKey idLastUserQuery, EvictProvider evictProvider);

    /**
     * 缓存在 2 分钟后过期, 避免重复执行网络请求
     */
    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)// 使缓存过期的时间
    Observable<Reply<User>> getUsers(Observable<User> commons, DynamicKey idLastUserQuery, EvictProvider evictProvider);

}
