package cn.alvirex.fenqi.mvp.common.model.api.cache;

import cn.alvirex.fenqi.mvp.home.model.entity.GankEntity;
import cn.alvirex.fenqi.mvp.model.entity.User;

import io.reactivex.Observable;
import io.rx_cache2.b;
import io.rx_cache2.c;
import io.rx_cache2.h;
import io.rx_cache2.j;
import io.rx_cache2.n;

import java.util.concurrent.TimeUnit;

/**
 * @explain 该类管理公共模型的缓存数据的读取与更新
 */
public interface CommonCache {
    Observable<n<GankEntity>> getCategory(Observable<GankEntity> userList, c idLastUserQueryWithEvictDynamicKey, h evictProvider);
    

    // 获取随机妹子图片
    Observable<n<GankEntity>> getRandomGirl(Observable<GankEntity> girlList, b idLastUserQuery, h evictProvider);

    // 修改用户昵称
    Observable<n<User>> ModifyUserName(Observable<User> UserListRxCache, b idLastUserQuery, h evictProvider);

    /**
     * 缓存在 2 分钟后过期, 避免重复执行网络请求
     */
    @j(le = TimeUnit.MINUTES, ld = 2)// 使缓存过期的时间
    Observable<n<User>> getUsers(Observable<User> commons, b idLastUserQuery, h evictProvider);

}
