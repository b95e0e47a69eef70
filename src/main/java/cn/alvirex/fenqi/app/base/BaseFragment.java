/*
 * Base fragment that builds its view through createView, stores the presenter it is given, and creates a
 * cache keyed by CacheType.FRAGMENT from the host activity on first request. The
 * bundle seen in onViewStateRestored is kept and passed to onLazyInit each time the fragment is shown
 * again.
 */
package cn.alvirex.fenqi.app.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.jessyan.art.base.delegate.IFragment;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IFragment<P> {

    protected final String TAG = this.getClass().getSimpleName();
    protected P mPresenter;
    private Cache<String, Object> mCache;
    Bundle mSavedState;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @NonNull
    @Override
    public synchronized Cache<String, Object> provideCache() {
        if (mCache == null) {
            mCache = ArtUtils.obtainAppComponentFromContext(getActivity()).cacheFactory().build(CacheType.FRAGMENT);
        }
        return mCache;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Kept for onHiddenChanged; null before this runs or when no state was saved.
        mSavedState = savedInstanceState;
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onLazyInit runs on every change from hidden to shown, using the last stored bundle, and never on
        // hiding.
        if (!hidden) {
            // On show
            onLazyInit(mSavedState);
        }
    }

    @Override
    public abstract void onLazyInit(Bundle savedInstanceState);
}
