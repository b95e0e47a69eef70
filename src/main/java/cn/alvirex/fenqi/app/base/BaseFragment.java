/*
 * Base fragment that builds its view through a, stores the presenter it is given, and creates a
 * cache keyed by me.jessyan.art.integration.a.b.Nv from the host activity on first request. The
 * bundle seen in onViewStateRestored is kept and passed to b each time the fragment is shown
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

import me.jessyan.art.base.delegate.h;
import me.jessyan.art.integration.a.a_2;
import me.jessyan.art.mvp.b;

public abstract class BaseFragment<P extends b> extends Fragment implements h<P> {

    protected final String TAG = this.getClass().getSimpleName();
    protected P mPresenter;
    private a_2<String, Object> mCache;
    Bundle mSavedState;

    @Override
    public boolean ak() {
        return true;
    }

    @NonNull
    @Override
    public synchronized a_2<String, Object> aj() {
        if (mCache == null) {
            mCache = me.jessyan.art.b.a_2.aW(getActivity()).mx().a(me.jessyan.art.integration.a.b.Nv);
        }
        return mCache;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void a(P presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Kept for onHiddenChanged; null before this runs or when no state was saved.
        mSavedState = savedInstanceState;
        if (mPresenter == null) {
            mPresenter = az();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // b runs on every change from hidden to shown, using the last stored bundle, and never on
        // hiding.
        if (!hidden) {
            // On show
            b(mSavedState);
        }
    }

    @Override
    public abstract void b(Bundle savedInstanceState);
}
