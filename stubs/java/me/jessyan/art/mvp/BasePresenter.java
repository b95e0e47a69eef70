// Stand-in for the MVP framework me.jessyan.art (MVPArt): presenter base holding the model and the
// subscriptions to dispose when the presenter is destroyed.
package me.jessyan.art.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<M extends IModel> implements IPresenter {
    protected CompositeDisposable mCompositeDisposable;
    protected M mModel;

    public BasePresenter(M model) {
        this.mModel = model;
    }

    public BasePresenter() {
    }

    /** Keeps the subscription so onDestroy can dispose it. */
    public void addDispose(Disposable disposable) {
        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        if (mCompositeDisposable != null) mCompositeDisposable.clear();
        if (mModel != null) mModel.onDestroy();
        this.mModel = null;
        this.mCompositeDisposable = null;
    }
}
