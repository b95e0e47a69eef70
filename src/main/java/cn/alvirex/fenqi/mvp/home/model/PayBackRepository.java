package cn.alvirex.fenqi.mvp.home.model;

import android.text.TextUtils;

import cn.alvirex.fenqi.mvp.home.model.api.PayRecordService;
import cn.alvirex.fenqi.mvp.home.model.entity.BillEntity;
import cn.alvirex.fenqi.mvp.home.model.entity.PayRecordEntity;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * Bills and repayment records. When month is empty, the calls that take no month are used.
 */
public class PayBackRepository implements IModel {

    private IRepositoryManager manager;

    public PayBackRepository(IRepositoryManager manager) {
        this.manager = manager;
    }

    public Observable<PayRecordEntity> getPayRecordList(String month, int page) {
        // A null month and an empty month both take the path without a month.
        if (TextUtils.isEmpty(month)) {
            return manager.createRetrofitService(PayRecordService.class).getPayRecordList(page);
        } else {
          return  manager.createRetrofitService(PayRecordService.class).getPayRecordList(month, page);
        }

    }

    public Observable<BillEntity> getBillList(String month) {
        if (TextUtils.isEmpty(month)) {
            // Always asks for page 1, so only the first page of bills is ever fetched.
            return manager.createRetrofitService(PayRecordService.class).getBillList(1);
        } else {
            return manager.createRetrofitService(PayRecordService.class).getBillList(month, 1);
        }

    }

    @Override
    public void onDestroy() {
    }
}
