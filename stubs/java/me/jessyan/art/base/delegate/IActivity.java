// Stand-in for the MVP framework me.jessyan.art (MVPArt): the hooks of an activity the framework
// drives (presenter before onCreate, EventBus registration, fragment callbacks).
package me.jessyan.art.base.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.mvp.IPresenter;

public interface IActivity<P extends IPresenter> {
    @NonNull
    Cache<String, Object> provideCache();

    boolean useEventBus();

    /** true: the framework's fragment lifecycle callbacks are registered on this activity. */
    boolean useFragment();

    void setPresenter(P presenter);

    int getLayoutId(@Nullable Bundle savedInstanceState);

    void initData(@Nullable Bundle savedInstanceState);

    @Nullable
    P obtainPresenter();
}
