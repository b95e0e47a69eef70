/*
 * Loads repayment records and bill lists into the adapters of two list screens, each constructor
 * wiring one screen. Results arrive on the main thread, are appended to the adapter's own list,
 * handed back with setNewData, and toggle the screen's no-data view. EventBus events under fixed
 * tags report success and failure.
 */
package cn.alvirex.fenqi.mvp.home.presenter;

import android.content.Context;

import cn.alvirex.fenqi.mvp.home.model.PayBackRepository;
import cn.alvirex.fenqi.mvp.home.model.entity.BillEntity;
import cn.alvirex.fenqi.mvp.home.model.entity.PayRecordEntity;
import cn.alvirex.fenqi.mvp.home.ui.activity.AllPayRecordListActivity;
import cn.alvirex.fenqi.mvp.home.ui.activity.BillListActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

public class PayBackPresenter extends BasePresenter<PayBackRepository>
{
    private RxErrorHandler                       errorHandler;
    private AllPayRecordListActivity.PayRecordListAdapter recordAdapter;
    private Context                              recordContext;
    private AllPayRecordListActivity                     recordActivity;
    private List<PayRecordEntity.TradingLogsBean> mList;
    private BillListActivity.BillListAdapter billAdapter;
    private Context                billContext;
    private List<BillEntity.BillsBean>           billList;
    private BillListActivity                     billActivity;

    /**
     * Sets only the record fields, leaving the bill fields null, so a presenter built here must
     * only call loadPayRecords; context must be an AllPayRecordListActivity or the cast throws.
     */
    public PayBackPresenter(Context context, AllPayRecordListActivity.PayRecordListAdapter adapter, AppComponent appComponent)
    {
        super(appComponent.repositoryManager().createRepository(PayBackRepository.class));
        errorHandler = appComponent.rxErrorHandler();
        recordContext = context;
        recordAdapter = adapter;
        // mList is the adapter's own list, so clearing or adding here changes the adapter's data
        // directly.
        mList = recordAdapter.getData();
        recordActivity = (AllPayRecordListActivity) recordContext;
    }


    /**
     * Mirror of the record constructor: only bill fields are set, so only loadBills may be called,
     * and context must be a BillListActivity.
     */
    public PayBackPresenter(Context context, BillListActivity.BillListAdapter adapter, AppComponent appComponent)
    {
        super(appComponent.repositoryManager().createRepository(PayBackRepository.class));
        errorHandler = appComponent.rxErrorHandler();
        billContext = context;
        billAdapter = adapter;
        billList = billAdapter.getData();
        billActivity = (BillListActivity) billContext;
    }

    public void loadPayRecords(String days, int page)
    {
        mModel.getPayRecordList(days, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<PayRecordEntity>(errorHandler)
                {
                    @Override
                    public void onNext(PayRecordEntity payRecordEntity)
                    {
                        handleRecords(payRecordEntity);
                    }

                    public void handleRecords(PayRecordEntity entity)
                    {
                        // Skips all list and view updates once the activity is finishing.
                        if (!recordActivity.isFinishing())
                        {
                            //page == 1 为第一页,清空旧数据
                            if (page == 1)
                            {
                                // Posts the same string as both event and tag before clearing, so
                                // listeners hear of a first-page reload.
                                EventBus.getDefault().post("payback_recordliis", "payback_recordliis");
                                mList.clear();
                            }

                            // getData() must be non-null here, since addAll throws on null.
                            mList.addAll(entity.getData());
                            recordAdapter.setNewData(mList);
                            recordAdapter.loadMoreComplete();

                            // Example: page 1 with 0 entries shows the no-data view; page 3 with 0
                            // entries hides it, since earlier pages stay listed.
                            if (page==1&&entity.getData().size() == 0)
                            {
                                recordActivity.setNoDataVisible(true);
                            }
                            else
                            {
                                recordActivity.setNoDataVisible(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t)
                    {
                        // Passes the error to the inherited handling first, then posts the failure
                        // tag.
                        super.onError(t);
                        EventBus.getDefault().post("payback_recordliis_faild", "payback_recordliis_faild");
                    }
                });
    }



    public void loadBills(String status)
    {
        mModel.getBillList(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BillEntity>(errorHandler)
                {
                    @Override
                    public void onNext(BillEntity billEntity)
                    {
                        handleBills(billEntity);
                    }

                    public void handleBills(BillEntity entity)
                    {
                        if (!billActivity.isFinishing())
                        {
                            // Appends without clearing, so each call adds to rows already in the
                            // list; a fresh load needs the list emptied first.
                            billList.addAll(entity.getData());
                            billAdapter.setNewData(billList);

                            // Judged on this response only, not on billList, so the no-data view
                            // shows even when earlier rows remain.
                            if (entity.getData().size() == 0)
                            {
                                billActivity.setNoDataVisible(true);
                            }
                            else
                            {
                                billActivity.setNoDataVisible(false);
                            }
                            // Success is posted only after the list and the no-data view are
                            // updated.
                            EventBus.getDefault().post("payback_billlist", "payback_billlist");
                        }
                    }

                    @Override
                    public void onError(Throwable t)
                    {
                        super.onError(t);
                        EventBus.getDefault().post("payback_billlist_faild", "payback_billlist_faild");
                    }
                });
    }
}
