package cn.alvirex.fenqi.mvp.user.modifyphone.ui.presenter;

import android.content.Context;

import cn.alvirex.fenqi.mvp.common.model.CommonRepository;
import cn.alvirex.fenqi.mvp.common.presenter.TagPostPresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.di.component.AppComponent;

/**
 * Checks that a new phone number can be bound; the reply is posted under "check_phone_num".
 */
public class CheckPhoneNumPresenter extends TagPostPresenter<CommonRepository> {

    public CheckPhoneNumPresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(CommonRepository.class), appComponent.rxErrorHandler());
    }

    // 检测手机号是否可用
    public void checkPhoneNum(String phone) {
        request(mModel.CheckPhoneNum(phone), "check_phone_num");
    }
}
