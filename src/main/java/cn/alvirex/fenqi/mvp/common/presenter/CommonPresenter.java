package cn.alvirex.fenqi.mvp.common.presenter;

import cn.alvirex.fenqi.mvp.common.model.CommonRepository;

import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * @explain 公共展示层
 */
public class CommonPresenter extends BasePresenter<CommonRepository> {
    private RxErrorHandler errorHandler;


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
