package cn.alvirex.fenqi.mvp.credit.presenter;

import android.content.Context;

import cn.alvirex.fenqi.mvp.common.presenter.TagPostPresenter;
import cn.alvirex.fenqi.mvp.credit.model.CreditRepository;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.di.component.AppComponent;

/**
 * Presenter of the credit tab (also handed to the welcome and guide screens, which call nothing
 * on it). The banner reply reaches CreditFragment under the "credit_fragmnet_info_border" tag.
 */
public class CreditPresenter extends TagPostPresenter<CreditRepository> {

    public CreditPresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(CreditRepository.class), appComponent.rxErrorHandler());
    }

    /**
     * Loads the banner pictures. Failures only go to the error handler; CreditFragment asks again
     * when the network comes back.
     */
    public void loadBorder() {
        request(mModel.creditBorder("android"), "credit_fragmnet_info_border");
    }
}
