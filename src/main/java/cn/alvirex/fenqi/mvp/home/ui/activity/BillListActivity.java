/*
 * Shows all bills of one status in a single unpaged list below a fixed header, and opens a bill's
 * detail page when its row is tapped. obtainPresenter calls createPresenter, which builds the
 * adapter and passes it to a PayBackPresenter. That call must come before initData, which attaches
 * the adapter and requests the bills for the status taken from the intent. A success event hides
 * the no-network page, a failure event shows it, and the retry button requests the whole list
 * again.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseActivity;
import cn.alvirex.fenqi.mvp.common.utils.ViewUtils;
import cn.alvirex.fenqi.mvp.common.utils.SpanUtils;
import cn.alvirex.fenqi.mvp.home.model.entity.BillEntity;
import cn.alvirex.fenqi.mvp.home.presenter.PayBackPresenter;
import cn.alvirex.fenqi.mvp.ui.activity.YPageWebviewActivity;

import cn.alvirex.fenqi.mvp.home.ui.adapter.BaseQuickAdapter;
import cn.alvirex.fenqi.mvp.home.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

import org.simple.eventbus.Subscriber;

public class BillListActivity extends BaseActivity implements IView {
    @Override
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

    @BindView(R.id.rcy_bill_list)
    RecyclerView mRcy;
    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNodata;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bill_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initTitle();
        ArtUtils.configRecyclerView(mRcy, new LinearLayoutManager(this));
        // A fixed header view is added above the bill rows through the adapter's addHeaderView method.
        View header = View.inflate(this, R.layout.view_header_soild, null);
        adapter.addHeaderView(header);
        mRcy.setAdapter(adapter);

        // The no-network page stays up until the success event hides it.
        showNoNetPage();
        ((PayBackPresenter) mPresenter).loadBills(status);
    }

    public void setNoDataVisible(boolean visible) {
        if (visible)
            mRlNodata.setVisibility(View.VISIBLE);
        else
            mRlNodata.setVisibility(View.GONE);
    }

    /**
     * Status string from the "status" extra, sent unchanged to loadBills; it is null when the
     * extra is absent.
     */
    private String status;

    private void initTitle() {
        Intent intent = getIntent();
        // Only "finished", "paying" and "overdue" get their own titles. Any other value shows the
        // bill_list string, and without the extra the layout title stays.
        if (intent.hasExtra("status")) {
            status = intent.getStringExtra("status");
            switch (status) {
                case "finished":
                    title.setText("已还清");
                    break;
                case "paying":
                    title.setText("未还清");
                    break;
                case "overdue":
                    title.setText("已逾期");
                    break;
                default:
                    title.setText(R.string.bill_list);
                    break;
            }
        }
    }

    private BillListAdapter adapter;

    /**
     * Opens the list for one status; for example, "overdue" gives the overdue title.
     */
    public static void start(Context context, String status) {
        Intent intent = new Intent(context, BillListActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    public PayBackPresenter createPresenter() {
        // The adapter starts empty and exists before the presenter, which receives it in its
        // constructor.
        adapter = new BillListAdapter(R.layout.item_bill_list, new ArrayList<>());
        return new PayBackPresenter(this, adapter, ArtUtils.obtainAppComponentFromContext(this));
    }

    public class BillListAdapter extends BaseQuickAdapter<BillEntity.BillsBean, BaseViewHolder> {

        public BillListAdapter(int layoutResId, @Nullable List<BillEntity.BillsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BillEntity.BillsBean item, int position) {
            TextView tvPrice = helper.getView(R.id.item_tv_bill_list_price);
            // Split the amount into the integer part and the decimal part (dot included)
            String iteger, point;
            // For example, "99.9" splits into "99" and ".9", while "100" becomes "100" and ".00".
            if (item.getTotal_amount().contains(".")) {
                iteger = item.getTotal_amount().substring(0, item.getTotal_amount().indexOf("."));
                point = item.getTotal_amount().substring(item.getTotal_amount().indexOf("."), item.getTotal_amount().length());
            } else {
                iteger = item.getTotal_amount();
                point = ".00";
            }
            Context context = BillListActivity.this;
            int sixteenSp = ViewUtils.spToPx(context, 16f);
            int twentySp = ViewUtils.spToPx(context, 20f);
            int gray07 = ContextCompat.getColor(context, R.color.gray07);

            helper.setText(R.id.item_tv_bill_list_name, item.getProduct_name())
                    .setText(R.id.item_tv_bill_list_date, item.getRepay_date())
                    .setText(R.id.item_tv_bill_list_provide, "共" + item.getPeriod_number() + "期");
            TextView tvStatus = helper.getView(R.id.item_tv_bill_list_status);
            tvStatus.setText(item.getStatus_description());
            // Any other status gets the layout's orange, so a recycled row never keeps its last
            // bill's color; a null status would throw.
            switch (item.getStatus()) {
                case "repayed":
                    tvStatus.setTextColor(ContextCompat.getColor(BillListActivity.this, R.color.orange));
                    break;
                case "overdue":
                    tvStatus.setTextColor(ContextCompat.getColor(BillListActivity.this, R.color.red02));
                    break;
                case "normal":
                default:
                    tvStatus.setTextColor(ContextCompat.getColor(BillListActivity.this, R.color.orange));
                    break;
            }

            // The sign and the decimals use 16sp here, against 14sp in the payment-record list;
            // the integer part stays at 20sp.
            SpanUtils.builder().createColoredText("￥", sixteenSp, gray07).createColoredText(iteger, twentySp, gray07)
                    .createColoredText(point, sixteenSp, gray07).into(tvPrice);

            // A new listener replaces the old one on each bind, so a recycled row opens the detail
            // URL of the bill it now shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YPageWebviewActivity.start(context, item.getDetail_url());
                }
            });
        }
    }


    /**
     * These callbacks do nothing; progress is shown through the no-network page instead.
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


    @Subscriber(tag = "payback_billlist")
    private void onBillsLoaded(String s) {
        if (s.equals("payback_billlist")) {
            hideNoNetPage();
        }
    }

    @Subscriber(tag = "payback_billlist_faild")
    private void onBillsLoadFailed(String s) {
        // Because there is no paging, any failure replaces the list with the no-network view.
        if (s.equals("payback_billlist_faild")) {
            showNoNetHideProgress();
        }
    }

    /**
     * Retry shows the no-network page with progress and reloads every bill for the same status.
     */
    @OnClick(R.id.btn_qust_net)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qust_net:
                showNoNetWithProgress();
                ((PayBackPresenter) mPresenter).loadBills(status);
                break;
        }
    }
}
