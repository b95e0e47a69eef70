package cn.alvirex.fenqi.mvp.home.model;

import android.text.TextUtils;

import cn.alvirex.fenqi.mvp.home.model.api.PayRecordService;
import cn.alvirex.fenqi.mvp.home.model.entity.BillEntity;
import cn.alvirex.fenqi.mvp.home.model.entity.PayRecordEntity;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * Bills and repayment records. When days or status is empty, the calls without that filter are used.
 */
public class PayBackRepository implements IModel {

    private IRepositoryManager manager;

    public PayBackRepository(IRepositoryManager manager) {
        this.manager = manager;
    }

    public Observable<PayRecordEntity> getPayRecordList(String days, int page) {
        // A null and an empty days both take the path without days.
        if (TextUtils.isEmpty(days)) {
            return manager.createRetrofitService(PayRecordService.class).getPayRecordList(page);
        } else {
          return  manager.createRetrofitService(PayRecordService.class).getPayRecordList(days, page);
        }

    }

    public Observable<BillEntity> getBillList(String status) {
        if (TextUtils.isEmpty(status)) {
            // Always asks for page 1, so only the first page of bills is ever fetched.
            return manager.createRetrofitService(PayRecordService.class).getBillList(1);
        } else {
            return manager.createRetrofitService(PayRecordService.class).getBillList(status, 1);
        }

    }

    @Override
    public void onDestroy() {
    }
}
