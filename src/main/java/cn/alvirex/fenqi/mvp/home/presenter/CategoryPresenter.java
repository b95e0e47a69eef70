/*
 * Loads list items page by page into the adapter's list and reports progress through a Message.
 * loadCategory stores the type, fires a permission request, and derives page and cache eviction
 * from the pull-to-refresh flag in message.objs[0]. It then fetches on an io thread with retry and
 * updates list and adapter on the main thread. page, firstLoad and previousSize persist across
 * calls, so load-more relies on earlier calls having advanced page.
 */
package cn.alvirex.fenqi.mvp.home.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import cn.alvirex.fenqi.mvp.home.model.CategoryModel;
import cn.alvirex.fenqi.mvp.home.model.entity.GankEntity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import timber.log.Timber;

public class CategoryPresenter extends BasePresenter<CategoryModel>
{
    private List<GankEntity.ResultsBean> items = new ArrayList<>();
    private DefaultAdapter adapter;
    private RxErrorHandler errorHandler;
    private RxPermissions rxPermissions;
    /**
     * Next page to request; reset to 1 on pull-to-refresh and incremented after each delivered
     * result.
     */
    private int     page        = 1;
    private boolean firstLoad   = true;
    private int     previousSize;
    private String  type;

    public CategoryPresenter(AppComponent appComponent, DefaultAdapter adapter, RxPermissions rxPermissions)
    {
        super(appComponent.repositoryManager().createRepository(CategoryModel.class));
        this.adapter = adapter;
        // The presenter's list is the adapter's own list, so adding to items changes what the
        // adapter shows; the ArrayList from the field initializer is discarded.
        this.items = adapter.getInfos();
        errorHandler = appComponent.rxErrorHandler();
        this.rxPermissions = rxPermissions;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.errorHandler = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate()
    {
        Timber.d("onCreate");
    }

    /**
     * 请求分类对应的数据
     *
     * @param type    数据类别
     */
    public void loadCategory(final String type, final Message message)
    {
        this.type = type;
        // objs[0] must hold a Boolean; anything else fails the cast or unboxing before any request
        // starts.
        final boolean pullToRefresh = (boolean) message.objs[0];
        //请求权限
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission()
        {
            // The success callback is empty and the request below does not wait for any callback,
            // so loading goes ahead whatever the permission result; only failures show a message.
            @Override
            public void onRequestPermissionSuccess()
            {
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions)
            {
                message.getTarget().showMessage("Request permissions failure");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions)
            {
                message.getTarget().showMessage("Need to go to the settings");
            }
        }, rxPermissions, errorHandler);

        if (pullToRefresh) page = 1;//上拉刷新默认只请求第一页
        boolean isEvictCache = pullToRefresh;//是否驱逐缓存,为ture即驱逐缓存
        // Example: the first pull gives page 1 with no eviction, a later pull gives page 1 with
        // eviction, and a load-more keeps the current page and never evicts.
        if (pullToRefresh && firstLoad)
        {//第一次刷新不清除缓存,之后的刷新请求都清除缓存
            firstLoad = false;
            isEvictCache = false;
        }
        mModel.getCategory(page, isEvictCache, type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable ->
                {
                    addDispose(disposable);
                    if (pullToRefresh) message.getTarget().showLoading();//显示上拉刷新的进度条
                    else
                    {
                        // what 0 marks the start of a load-more and what 1 its end; sending
                        // without recycling here lets doFinally reuse the same message.
                        message.what = 0;
                        message.handleMessageToTargetUnrecycle();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->
                {
                    if (pullToRefresh)
                    {
                        message.getTarget().hideLoading();//隐藏上拉刷新的进度条
                        // Only the pull path recycles explicitly; the load-more path sends through
                        // handleMessageToTarget instead.
                        message.recycle();
                    }
                    else
                    {
                        message.what = 1;
                        message.handleMessageToTarget();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<GankEntity>(errorHandler)
                {
                    @Override
                    public void onNext(GankEntity gankEntity)
                    {
                        handleResults(gankEntity);
                    }


                    public void handleResults(GankEntity gankEntity)
                    {
                        // Incremented before the list is touched, so the next load-more asks for
                        // the following page even when results is null.
                        page++;

                        if (pullToRefresh) items.clear();//如果是上拉刷新则清空列表
                        // Example: with 20 items and 10 new results, previousSize is 20 and
                        // notifyItemRangeInserted(20, 10) runs; after a refresh clear,
                        // previousSize is 0 and notifyDataSetChanged is used instead.
                        previousSize = items.size();//更新之前列表长度,用于确定加载更多的起始位置
                        //results 可能为 null
                        if (gankEntity.results != null) items.addAll(gankEntity.results);
                        if (pullToRefresh) adapter.notifyDataSetChanged();
                        else if (gankEntity.results != null)
                        {
                            adapter.notifyItemRangeInserted(previousSize, gankEntity.results.size());
                        }
                    }
                });
    }
}
