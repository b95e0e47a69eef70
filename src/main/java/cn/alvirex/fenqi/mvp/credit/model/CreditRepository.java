/*
 * A thin model for the credit tab and the scan screen: each method gets CommonService from the
 * shared repository manager and returns its Observable unchanged, so threading and subscribing are
 * left to the presenter.
 */
package cn.alvirex.fenqi.mvp.credit.model;

import cn.alvirex.fenqi.mvp.common.model.api.service.CommonService;
import cn.alvirex.fenqi.mvp.model.entity.User;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * Requests of the credit tab and of the scan result screen.
 */
public class CreditRepository implements IModel {
    private IRepositoryManager mManager;

    public CreditRepository(IRepositoryManager repositoryManager) {
        mManager = repositoryManager;
    }

    // app 轮播图
    public Observable<User> creditBorder(String version_type) {
        return mManager.createRetrofitService(CommonService.class).creditBorder(version_type);
    }

    // 扫一扫
    public Observable<User> scanInfo(String qr_url) {
        return mManager.createRetrofitService(CommonService.class).scanInfo(qr_url);
    }

    /**
     * Nothing is held here, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
