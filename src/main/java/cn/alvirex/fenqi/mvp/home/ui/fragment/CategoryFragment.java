/*
 * Shows a pull-to-refresh list of category items for one type taken from the fragment arguments.
 * obtainPresenter builds the adapter and a CategoryPresenter that shares it, and initView attaches
 * that adapter and starts the first load. Every load goes through loadCategory with a Message
 * holding a boolean: the first load, pull-to-refresh and end-of-list paging all use this path.
 * handleMessage turns what codes into the flag that stops paging while a load is running.
 */
package cn.alvirex.fenqi.mvp.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.alvirex.fenqi.R;
import cn.alvirex.fenqi.app.base.BaseFragment;
import cn.alvirex.fenqi.mvp.home.presenter.CategoryPresenter;
import cn.alvirex.fenqi.mvp.home.ui.adapter.CategoryAdapter;

import com.paginate.Paginate;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class CategoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * True between a what=0 and a what=1 message, and false at start. While it is true the
     * Paginate callback reports loading, so Paginate holds back further onLoadMore calls.
     */
    private boolean isLoadingFlag;
    private Paginate paginate;
    private CategoryAdapter adapter;
    private RxPermissions rxPermissions;

    /**
     * Category key read from the "type" argument in initView and passed unchanged to every
     * loadCategory call.
     */
    private String type;
    @Override
    public IPresenter obtainPresenter() {
        return buildPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_refresh_list, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Requires arguments that hold a "type" string. A null getArguments() throws here, and a
        // missing key gives a null type.
        this.type = getArguments().getString("type");

        mSwipeRefreshLayout.setOnRefreshListener(this);
        ArtUtils.configRecyclerView(mRecyclerView, new LinearLayoutManager(getActivity()));
        // The adapter is created in buildPresenter, which runs from obtainPresenter, so it must
        // not be null here; if initView ever ran first the list would get no adapter.
        mRecyclerView.setAdapter(adapter);

        initPaginate();
        ((CategoryPresenter) mPresenter).loadCategory(type, Message.obtain(this, new Object[]{true}));
    }

    public CategoryPresenter buildPresenter() {
        // The permissions helper and the adapter both go to the presenter, so the fragment and the
        // presenter share one adapter instance.
        rxPermissions = new RxPermissions(getActivity());
        // 创建adapter
        adapter = new CategoryAdapter(new ArrayList<>());
        return new CategoryPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()), adapter, rxPermissions);
    }

    @Override
    public void onRefresh() {
        ((CategoryPresenter) mPresenter).loadCategory(type, Message.obtain(this, new Object[]{true}));
    }

    @Override
    public void showLoading() {
        // The Observable hop onto the main thread lets showLoading be called from any thread. The
        // spinner is switched on only after that hop.
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> mSwipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void hideLoading() {
        // Unlike showLoading, this touches the view directly, so it must be called on the main
        // thread.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);

    }

    @Override
    public void handleMessage(Message message) {
        // 更新加载更多的状态, 供分页回调 isLoading 使用
        switch (message.what) {
            // Any other what code is ignored and leaves the flag as it was.
            case 0:
                isLoadingFlag = true;
                break;
            case 1:
                isLoadingFlag = false;
                break;
        }
    }


    private void initPaginate() {
        // The guard makes the setup run once. onDestroy clears the field, so a later call would
        // build a new Paginate.
        if (paginate == null) {
            Paginate.Callbacks callback = new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    ((CategoryPresenter) mPresenter).loadCategory(type, Message.obtain(CategoryFragment.this, new Object[]{false}));
                }

                @Override
                public boolean isLoading() {
                    return isLoadingFlag;
                }

                @Override
                public boolean hasLoadedAllItems() {
                    // Never reports the end of the data, so paging is limited only by isLoading
                    // and by setHasMoreDataToLoad.
                    return false;
                }
            };
            paginate = Paginate.with(mRecyclerView, callback)
                    .setLoadingTriggerThreshold(0)
                    .build();
            // Starts with no more data flagged, so the loading row stays hidden until
            // setHasMoreDataToLoad(true) is called on this object.
            paginate.setHasMoreDataToLoad(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the holders still attached to the list before the paginate reference is
        // dropped.
        DefaultAdapter.releaseAllHolder(mRecyclerView);
        this.paginate = null;
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {

    }
}
