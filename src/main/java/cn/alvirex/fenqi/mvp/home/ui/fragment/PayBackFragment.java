/*
 * Shows three repayment counts on the repayment tab (paying, overdue and finished), loaded from
 * CommonService.getRefunds through the app's Retrofit repository, and routes taps to the bill or
 * payment-record lists. loadRefunds runs from onLazyInit and from each onResume while the tab is
 * visible. With no stored token it writes "暂无" into all three fields instead of calling the
 * server. Results reach showRefunds on the main thread, and each subscription is collected in
 * refundsRequests and disposed in onDestroy. There is no presenter; the fragment calls the service
 * itself.
 */
package cn.alvirex.fenqi.mvp.home.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.utils.ErrorHelper;
import cn.alvirex.fenqi.app.base.BaseFragment;
import cn.alvirex.fenqi.app.widght.ToastUtil;
import cn.alvirex.fenqi.mvp.common.model.api.service.CommonService;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.common.utils.SpanUtils;
import cn.alvirex.fenqi.mvp.common.utils.ViewUtils;
import cn.alvirex.fenqi.mvp.home.model.entity.RefundsEntity;
import cn.alvirex.fenqi.mvp.home.ui.activity.AllPayRecordListActivity;
import cn.alvirex.fenqi.mvp.home.ui.activity.BillListActivity;
import cn.alvirex.fenqi.mvp.login.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.DeviceUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 还款记录
 */

public class PayBackFragment extends BaseFragment {
    @BindView(R.id.tv_out_of_account)
    TextView mOutOfAccount;
    @BindView(R.id.tv_expect)
    TextView mExpect;
    @BindView(R.id.tv_back_all)
    TextView mBackAll;
    @BindView(R.id.tv_state_title)
    TextView mTitle;
    // the refunds requests, disposed when the fragment is destroyed
    private final CompositeDisposable refundsRequests = new CompositeDisposable();


    /**
     * 使用此类的静态方法展示Fragment
     */
    public static PayBackFragment newInstance() {
        // Sets an empty arguments bundle; nothing in this class reads it.
        PayBackFragment fragment = new PayBackFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_back, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title view serves as a spacer the height of the status bar and is shown only on
        // Lollipop and later; on older versions it keeps the visibility set in the layout.
        int statusBarHeight = DeviceUtils.getStatusBarHeight(getActivity());
        if (mTitle != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置沉浸占位空间 高度为状态栏高度
            mTitle.setHeight(statusBarHeight);
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab skips the request; its data then loads through onLazyInit or a later resume
        // while visible.
        if (!isHidden())
            loadRefunds();
    }

    @OnClick({R.id.ll_out_of_account, R.id.ll_expect, R.id.ll_back_all, R.id.rl_check_all, R.id.rl_pay_record, R.id.ll_one_pay_record, R.id.ll_three_pay_record, R.id.ll_six_pay_record})
    void onClick(View view) {
        // Every target needs a token: without one, each tap opens LoginActivity and returns before
        // the switch.
        if (TextUtils.isEmpty(PrefUtils.getToken(getActivity()))) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.rl_check_all:
                // An empty filter string opens the full bill list; the count rows pass "paying",
                // "overdue" or "finished", matching the counts shown by showRefunds.
                BillListActivity.start(getActivity(), "");

                break;
            case R.id.ll_out_of_account:
                BillListActivity.start(getActivity(), "paying");
                break;
            case R.id.ll_expect:
                BillListActivity.start(getActivity(), "overdue");
                break;
            case R.id.ll_back_all:
                BillListActivity.start(getActivity(), "finished");
                break;
            case R.id.rl_pay_record:
                // Payment records follow the same pattern: "" for all records, and "3", "7" or
                // "30" for the three shortcut rows, which AllPayRecordListActivity interprets.
                AllPayRecordListActivity.start(getActivity(), "");
                break;
            case R.id.ll_one_pay_record:
                AllPayRecordListActivity.start(getActivity(), "3");
                break;
            case R.id.ll_three_pay_record:
                AllPayRecordListActivity.start(getActivity(), "7");
                break;
            case R.id.ll_six_pay_record:
                AllPayRecordListActivity.start(getActivity(), "30");
                break;
        }
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        loadRefunds();
    }

    private void loadRefunds() {
        // Uses the same empty-token test for logged out as the rest of the app's login checks in
        // this class.
        if (PrefUtils.getToken(getActivity()).equals("")) {
            mOutOfAccount.setText("暂无");
            mExpect.setText("暂无");
            mBackAll.setText("暂无");
        } else {
            // The request runs on the io scheduler and results come back on the main thread so
            // they can touch views. onDestroy disposes it.
            ArtUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().createRetrofitService(CommonService.class).getRefunds()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> refundsRequests.add(disposable))
                    .subscribe(new ErrorHandleSubscriber<RefundsEntity>(ArtUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                        // Passes each emitted entity to showRefunds, already on the main thread.
                        @Override
                        public void onNext(RefundsEntity refundsEntity) {
                            showRefunds(refundsEntity);
                        }

                        // Overrides the default handling: a toast appears only when ErrorHelper
                        // returns a non-empty message for t, so errors it maps to empty text stay
                        // silent.
                        @Override
                        public void onError(Throwable t) {
                            if (!TextUtils.isEmpty(ErrorHelper.getErrorMessage(getActivity(), t))) {
                                ToastUtil.show(getActivity().getApplicationContext(), ErrorHelper.getErrorMessage(getActivity(), t));
                            }
                        }
                    });
        }
    }

    public void showRefunds(RefundsEntity refundsEntity) {
        // Only status 0 updates the views; any other status leaves whatever text they already
        // hold.
        if (refundsEntity.getStatus() == 0) {
            RefundsEntity.DataBean data = refundsEntity.getData();
            // Each field gets the count as 16sp colored text followed by " 笔", so a paying count
            // of 2 shows "2 笔"; the overdue count uses a different color from the other two.
            SpanUtils.builder()
                    .createColoredText(data.getPaying() + "", ViewUtils.spToPx(getActivity(), 16.0F), 0xffd0a972)
                    .append(" 笔")
                    .into(mOutOfAccount);
            SpanUtils.builder()
                    .createColoredText(data.getOverdue() + "", ViewUtils.spToPx(getActivity(), 16.0F), 0xffeb1c1c)
                    .append(" 笔")
                    .into(mExpect);
            SpanUtils.builder()
                    .createColoredText(data.getFinished() + "", ViewUtils.spToPx(getActivity(), 16.0F), 0xffd0a972)
                    .append(" 笔")
                    .into(mBackAll);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any getRefunds call still in flight so its callbacks cannot touch views after
        // destruction; a disposed CompositeDisposable also disposes anything added to it later.
        refundsRequests.dispose();
    }

    /**
     * Returns null because this fragment has no presenter and calls the service directly.
     */
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }


}
