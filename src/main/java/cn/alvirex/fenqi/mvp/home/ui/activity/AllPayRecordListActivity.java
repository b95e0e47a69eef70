/*
 * Shows the payment records for one day range as a paged list that grows as the user scrolls.
 * obtainPresenter calls createPresenter, which builds the adapter and passes that same adapter to
 * a PayBackPresenter. That call must come before initData, which attaches the adapter to the
 * RecyclerView and requests page 1 for the days taken from the intent. Results come back as
 * event-bus strings: the success tag hides the no-network page, and the failure tag either shows
 * that page or steps the shared page counter back. The retry button starts again from page 1.
 */
package cn.alvirex.fenqi.mvp.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.mvp.common.utils.CommonItemDecoration;
import cn.alvirex.fenqi.mvp.common.utils.ViewUtils;
import cn.alvirex.fenqi.mvp.common.utils.SpanUtils;
import cn.alvirex.fenqi.mvp.home.holder.BaseViewHolder;
import cn.alvirex.fenqi.mvp.home.model.entity.PayRecordEntity;
import cn.alvirex.fenqi.mvp.home.presenter.PayBackPresenter;
import cn.alvirex.fenqi.mvp.home.ui.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

import org.simple.eventbus.Subscriber;

public class AllPayRecordListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, IView {

    @Override
    public IPresenter obtainPresenter() {
        // Delegates to createPresenter, so the adapter field is set as a side effect of obtaining
        // the presenter.
        return createPresenter();
    }

    @BindView(R.id.ry_pay_record_list)
    RecyclerView mRcy;
    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNodata;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activiy_pay_record_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initTitle();
        // The ArtUtils helpers are used as they stand; the decoration height is derived from 0.5
        // through ArtUtils.dip2px.
        ArtUtils.configRecyclerView(mRcy, new LinearLayoutManager(this));
        mRcy.addItemDecoration(new CommonItemDecoration(this, null, ArtUtils.dip2px(this, 0.5f)));
        adapter.setOnLoadMoreListener(this, mRcy);
        mRcy.setAdapter(adapter);

        // Starts from page 1 and shows the no-network page before the request; only the success
        // event hides it again.
        page = 1;
        showNoNetPage();
        ((PayBackPresenter) mPresenter).loadPayRecords(days, page);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden empty-list view takes no layout space.
     */
    public void setNoDataVisible(boolean visible) {
        if (visible)
            mRlNodata.setVisibility(View.VISIBLE);
        else
            mRlNodata.setVisibility(View.GONE);
    }

    /**
     * Day-range string from the "days" extra, passed unchanged to every loadPayRecords call; it
     * stays null when the extra is absent.
     */
    private String days;

    private void initTitle() {
        Intent intent = getIntent();
        // Without the extra, the title keeps its layout text and days stays null. The values "3",
        // "7" and "30" get fixed range titles, and any other value gets the pay_record string.
        if (intent.hasExtra("days")) {
            days = intent.getStringExtra("days");
            switch (days) {
                case "3":
                    title.setText("近三天");
                    break;
                case "7":
                    title.setText("近七天");
                    break;
                case "30":
                    title.setText("近三十天");
                    break;
                default:
                    title.setText(R.string.pay_record);
                    break;
            }
        }
    }

    private PayRecordListAdapter adapter;

    /**
     * The adapter starts empty and is created before the presenter, so the presenter can receive
     * it in its constructor and the RecyclerView can share the same instance.
     */
    public PayBackPresenter createPresenter() {
        adapter = new PayRecordListAdapter(R.layout.item_pay_record, new ArrayList<>());
        return new PayBackPresenter(this, adapter, ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * 1-based page counter shared by the first load, load-more, the failure handler and retry. For
     * example, a failed request for page 3 steps it back to 2, so the next load-more asks for page
     * 3 again.
     */
    private int page;

    @Override
    public void onLoadMoreRequested() {
        // Each load-more asks for the next page. The counter goes up before the request, and a
        // failed load-more rolls it back.
        page += 1;
        ((PayBackPresenter) mPresenter).loadPayRecords(days, page);
    }

    public class PayRecordListAdapter extends BaseQuickAdapter<PayRecordEntity.TradingLogsBean, BaseViewHolder> {

        public PayRecordListAdapter(int layoutResId, @Nullable List<PayRecordEntity.TradingLogsBean> data) {
            super(layoutResId, data);
        }

        Map<Integer, Integer> itemStates = new HashMap<>();

        @Override
        protected void convert(BaseViewHolder helper, PayRecordEntity.TradingLogsBean item, int position) {

            // Split the amount into the integer part and the decimal part (dot included)
            String iteger, point;
            // For example, "1234.5" gives "1234" and ".5", and "1234" gives "1234" and ".00". Only
            // the first dot splits the amount, and a null amount would throw.
            if (item.getTotal_amount().contains(".")) {
                iteger = item.getTotal_amount().substring(0, item.getTotal_amount().indexOf("."));
                point = item.getTotal_amount().substring(item.getTotal_amount().indexOf("."), item.getTotal_amount().length());
            } else {
                iteger = item.getTotal_amount();
                point = ".00";
            }

            AllPayRecordListActivity context = AllPayRecordListActivity.this;
            int fourteenSp = ViewUtils.spToPx(context, 14f);
            int twentySp = ViewUtils.spToPx(context, 20f);
            int gray07 = ContextCompat.getColor(context, R.color.gray07);
            ImageView ivOpen = helper.getView(R.id.item_iv_pay_record_open);
            RelativeLayout rlBottom = helper.getView(R.id.item_rl_bottom);
            RelativeLayout rlTop = helper.getView(R.id.item_rl_top);
            TextView tvPrice = helper.getView(R.id.item_tv_pay_record_price);
            // These three are reset on every bind, so a recycled row never shows the open icon,
            // the bottom section or a clickable top area.
            ivOpen.setVisibility(View.INVISIBLE);
            rlBottom.setVisibility(View.GONE);
            rlTop.setClickable(false);
            helper.setText(R.id.item_tv_pay_record_title, item.getDescription())
                    .setText(R.id.item_tv_pay_record_time, item.getTrade_date());

            // The currency sign and the decimals are drawn at 14sp and the integer part at 20sp,
            // all in gray07.
            SpanUtils.builder().createColoredText("￥", fourteenSp, gray07).createColoredText(iteger, twentySp, gray07)
                    .createColoredText(point, fourteenSp, gray07).into(tvPrice);
        }
    }

    /**
     * The loading and message callbacks do nothing; progress is shown through the no-network page
     * calls instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
    }

    /**
     * Launches the list for one day range; for example, "7" selects the seven-day title and is
     * sent with every page request.
     */
    public static void start(Context context, String days) {
        Intent intent = new Intent(context, AllPayRecordListActivity.class);
        intent.putExtra("days", days);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Subscriber(tag = "payback_recordliis")
    private void onRecordsLoaded(String s) {
        // The subscriber tag already selects the event; the equals check also requires the payload
        // to be that same string.
        if (s.equals("payback_recordliis")) {
            hideNoNetPage();
        }
    }

    @Subscriber(tag = "payback_recordliis_faild")
    private void onRecordsLoadFailed(String s) {
        // Only a failure on the first page switches to the no-network view. A failure on a later
        // page leaves the rows already loaded on screen, and the footer offers that page again.
        if (s.equals("payback_recordliis_faild") && page == 1) {
            showNoNetHideProgress();
        } else if (s.equals("payback_recordliis_faild")) {
            page -= 1;
            adapter.loadMoreFail();
        }
    }

    /**
     * Retry resets the counter to page 1, shows the no-network page with its progress, and
     * requests the first page again.
     */
    @OnClick(R.id.btn_qust_net)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qust_net:
                page = 1;
                showNoNetWithProgress();
                ((PayBackPresenter) mPresenter).loadPayRecords(days, page);
                break;
        }
    }
}
