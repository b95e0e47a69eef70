/*
 * Shows the credit home page: an image banner, a badge for new supplements, the credit amount and
 * an activation status icon. The banner's picture list comes in through creditBorder, an event-bus
 * subscriber, after the presenter's loadBorder runs. Credit data is fetched with loadCreditInfo
 * whenever a credit token is stored, and the result is bound on the main thread. Two flags,
 * focusPicturesLoaded and hasNetData, record which loads have succeeded, so creditHasnet retries
 * only the missing ones. The fragment registers with the event bus in onCreate and unregisters in
 * onDestroy.
 */
package cn.alvirex.fenqi.mvp.credit.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseFragment;
import cn.alvirex.fenqi.mvp.common.utils.ApiManager;
import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.common.widget.BannerView;
import cn.alvirex.fenqi.mvp.credit.presenter.CreditPresenter;
import cn.alvirex.fenqi.mvp.credit.ui.adapter.GlideImageLoader;
import cn.alvirex.fenqi.mvp.login.LoginActivity;
import cn.alvirex.fenqi.mvp.model.entity.User;
import cn.alvirex.fenqi.mvp.model.entity.FocusPicture;
import cn.alvirex.fenqi.mvp.ui.activity.PageWebviewActivity;
import cn.alvirex.fenqi.mvp.ui.activity.YPageWebviewActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.HttpException;

public class CreditFragment extends BaseFragment implements OnBannerListener, IView {


    @BindView(R.id.credit_banner)
    BannerView banner;
    /**
     * Set once a credit-info response with status "0" arrives; while false, creditHasnet fetches
     * again.
     */
    private boolean hasNetData;
    /**
     * Banner click positions index into this list, so it must stay in the same order as images.
     */
    private ArrayList<FocusPicture> focusPictures = new ArrayList<>();
    /**
     * Holds the URL strings handed to the banner, one per focus picture.
     */
    private List images = new ArrayList<>();
    /**
     * Set after a successful creditBorder event; while false, creditHasnet asks the presenter for
     * the banner data again.
     */
    private boolean focusPicturesLoaded;

    @BindView(R.id.iv_ymf_attachments_status)
    ImageView mYMFiv_attachments_status;
    @BindView(R.id.tv_ymf_count)
    TextView mYMFCount;
    @BindView(R.id.tv_ymf_count_name)
    TextView mYMFCountName;
    @BindView(R.id.ymf_iv_activity)
    ImageView mIv_actiivty;

    /**
     * Created with the presenter and cleared in onDestroy.
     */
    private RxPermissions rxPermissions;

    @Override
    public IPresenter obtainPresenter() {
        return newPresenter();
    }

    public static CreditFragment newInstance() {
        CreditFragment fragment = new CreditFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    private void initBanner() {
        // The height keeps a 375:216 shape. For example, a 1080-pixel-wide screen gives 1080 * 216
        // / 375 = 622 pixels, with integer division dropping the fraction.
        int screenWidth = ArtUtils.getScreenWidth(getActivity()); // 屏幕宽度（像素）
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenWidth * 216 / 375;
        // initBanner is called again each time new pictures arrive, so it reapplies every setting
        // and restarts the banner with the current images.
        banner.setLayoutParams(lp);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(this);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails here before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_frament_credit,
                container, false);
        // Fields annotated with BindView are filled from this view before initView uses the
        // banner.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The banner is started empty and filled once creditBorder receives the pictures.
        initBanner();
        ((CreditPresenter) mPresenter).loadBorder();
    }

    public CreditPresenter newPresenter() {
        // RxPermissions is created against the host activity and shared with the presenter.
        rxPermissions = new RxPermissions(getActivity());
        return new CreditPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()),
                getActivity(),
                rxPermissions);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only while the fragment is resumed and is stopped again in onPause.
        banner.startAutoPlay();
        // Credit data is refreshed on every resume, but only when the fragment is visible and a
        // credit token is stored.
        if (!isHidden() && !TextUtils.isEmpty(PrefUtils.getCreditToken(getActivity()))) {
            loadCreditInfo();//每次进入刷新数据

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoPlay();
    }

    private void hideAttachmentsStatus() {
        // The badge is hidden only when the stored login token is the empty string.
        if (PrefUtils.getToken(getActivity()).equals("")) {
            if (mYMFiv_attachments_status != null) {
                mYMFiv_attachments_status.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        // The banner data is requested again only when no images are loaded yet.
        if (images.size() == 0) {
            ((CreditPresenter) mPresenter).loadBorder();
        }

        if (!TextUtils.isEmpty(PrefUtils.getCreditToken(getActivity()))) {
            loadCreditInfo();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxPermissions = null;
        // Unregistering here matches the register in onCreate, so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_loan_waiting, R.id.ll_audit_waiting,
            R.id.ll_confirm_waiting, R.id.ymf_apply_lion})
    public void onClick(View view) {
        // Every button first needs a login token; without one the user goes to the login screen
        // and no page opens.
        if (PrefUtils.getToken(getActivity()).equals("")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.ll_loan_waiting:
                YPageWebviewActivity.start(getActivity(),
                        "https://www.credit-app.example/#/supplement/list");
                break;
            case R.id.ll_audit_waiting:
                YPageWebviewActivity.start(getActivity(),
                        "https://www.credit-app.example/#/quota/my_quota");
                break;
            case R.id.ll_confirm_waiting:
                YPageWebviewActivity.start(getActivity(),
                        "https://www.credit-app.example/#/loan_records/list");
                break;
            case R.id.ymf_apply_lion:
                YPageWebviewActivity.start(getActivity(),
                        "https://www.credit-app.example/#/installment/apply_loan");
                break;

            default:
                break;
        }
    }

    @Subscriber(tag = "credit_fragmnet_info_border")
    private void creditBorder(User user) {
        // Only a non-null user whose status is "0" updates the banner. If its picture list is
        // null, the old pictures and images stay and the banner is rebuilt with them.
        if (user != null && user.getStatus().equals("0")) {
            List<FocusPicture> focus_pictures = user.getData().getFocus_pictures();
            if (focus_pictures != null) {
                focusPictures = user.getData().getFocus_pictures();
                images = new ArrayList<>();
                for (int i = 0; i < focus_pictures.size(); i++) {
                    images.add(focus_pictures.get(i).getUrl());
                }
            }
            initBanner();
            // Marks the banner data as loaded so creditHasnet stops requesting it.
            focusPicturesLoaded = true;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Jump type "1" needs a login token and opens PageWebviewActivity. Type "2" needs a credit
        // token and opens YPageWebviewActivity. Type "3" opens PageWebviewActivity without any
        // token check. Any other type, or empty jump data, does nothing.
        switch (focusPictures.get(position).getJump_type()) {
            case "1":
                if (TextUtils.isEmpty(focusPictures.get(position).getJump_data())) {
                    return;
                }
                if (TextUtils.isEmpty(PrefUtils.getToken(getActivity()))) {
                    Intent intent_login = new Intent(getActivity(),
                            LoginActivity.class);
                    startActivity(intent_login);
                    return;
                }
                PageWebviewActivity.start(getActivity(),
                        "" + focusPictures.get(position).getJump_data());
                break;
            case "2":
                if (TextUtils.isEmpty(focusPictures.get(position).getJump_data())) {
                    return;
                }
                if (TextUtils.isEmpty(PrefUtils.getCreditToken(getActivity()))) {
                    Intent intent_login = new Intent(getActivity(),
                            LoginActivity.class);
                    startActivity(intent_login);
                    return;
                }
                YPageWebviewActivity.start(getActivity(),
                        "" + focusPictures.get(position).getJump_data());
                break;
            case "3":
                if (TextUtils.isEmpty(focusPictures.get(position).getJump_data())) {
                    return;
                }
                PageWebviewActivity.start(getActivity(),
                        "" + focusPictures.get(position).getJump_data());
                break;
        }
    }

    public void loadCreditInfo() {
        // Errors go to the app-wide RxErrorHandler, apart from the handling in onError below.
        ApiManager.getInstance(getActivity())//
                .getLoginApi()
                .getLoanLimits()//
                .subscribeOn(Schedulers.io())//请求在io线程中
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                // disposed with the presenter when the fragment is destroyed
                .doOnSubscribe(disposable -> ((CreditPresenter) mPresenter).addDispose(disposable))
                .subscribe(new ErrorHandleSubscriber<User>(ArtUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull User user) {
                        handleStatus(user);
                    }

                    private void handleStatus(final User user) {
                        // Responses with any status other than "0" are ignored and leave
                        // hasNetData false, so a later creditHasnet event fetches again.
                        if (user.getStatus().equals("0")) {
                            hasNetData = true;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bindUserInfo(user);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        if (ex instanceof HttpException) {
                            // A 401 clears the stored login so later checks, the badge's first,
                            // treat the user as logged out.
                            if (((HttpException) ex).code() == 401) {
                                PrefUtils.clearLoginInfo(getActivity());
                            }
                            // The badge is hidden on any HTTP error, but only if the login token
                            // is now empty.
                            hideAttachmentsStatus();
                        }
                    }
                });
    }

    private void bindUserInfo(User user) {
        // Each view is null-checked, so binding skips any view that is not currently bound.
        if (user.getData().getHas_new_supplement() &&
                mYMFiv_attachments_status != null) {
            mYMFiv_attachments_status.setVisibility(View.VISIBLE);
        } else {
            if (mYMFiv_attachments_status != null) {
                mYMFiv_attachments_status.setVisibility(View.GONE);
            }
        }

        // A null amount shows the fixed fallback figure with the "maximum borrowable" label;
        // otherwise the amount is shown with the "total limit" label.
        if (user.getData().getAmount() != null && !TextUtils.isEmpty(user.getData().getAmount() + "")) {
            if (mYMFCount != null) {
                mYMFCount.setText("" + user.getData().getAmount());
            }
            if (mYMFCountName != null) {
                mYMFCountName.setText("总额度(元)");
            }
        } else {
            if (mYMFCount != null) {
                mYMFCount.setText("150,000.00");
            }
            if (mYMFCountName != null) {
                mYMFCountName.setText("最高可借(元)");
            }

        }
        // Each known status string picks one icon; an unknown status leaves the current icon
        // unchanged.
        switch (user.getData().getStatus()) {
            case "not_active":
                if (mIv_actiivty != null) {
                    mIv_actiivty.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.inactive_icon));
                }
                break;
            case "activing":
                if (mIv_actiivty != null) {
                    mIv_actiivty.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.the_activation_of_icon));
                }
                break;
            case "actived":
                if (mIv_actiivty != null) {
                    mIv_actiivty.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.activation_icon));
                }
                break;
            case "failed":
                if (mIv_actiivty != null) {
                    mIv_actiivty.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.failure_icon));
                }
                break;
        }
    }

    @Subscriber(tag = "credit_changre_hasnet")
    private void creditHasnet(String creditHanet) {
        // The event is acted on only when its payload equals the tag string itself.
        if (creditHanet == null || !creditHanet.equals("credit_changre_hasnet"))
            return;
        if (!focusPicturesLoaded) {
            ((CreditPresenter) mPresenter).loadBorder();
        }

        // Credit info is fetched again only if no successful response has arrived yet and a credit
        // token exists.
        if (!hasNetData) {
            if (!TextUtils.isEmpty(PrefUtils.getCreditToken(getActivity()))) {
                loadCreditInfo();
            }

        }

    }
}
