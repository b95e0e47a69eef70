// Stand-in for the MVP framework me.jessyan.art (MVPArt): the hooks of a support fragment the
// framework drives. Order: obtainPresenter/setPresenter when the fragment is created; after
// createView, ButterKnife binds the fragment to its view, then initView runs, then onLazyInit when
// the fragment is not hidden.
package me.jessyan.art.base.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.mvp.IPresenter;

public interface IFragment<P extends IPresenter> {
    @NonNull
    Cache<String, Object> provideCache();

    boolean useEventBus();

    void setPresenter(P presenter);

    View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    void initView(@Nullable Bundle savedInstanceState);

    void onLazyInit(@Nullable Bundle savedInstanceState);

    @Nullable
    P obtainPresenter();
}
