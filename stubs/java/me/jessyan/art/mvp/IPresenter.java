// Stand-in for the MVP framework me.jessyan.art (MVPArt): a presenter; the framework calls
// onDestroy when its activity or fragment is destroyed.
package me.jessyan.art.mvp;

public interface IPresenter {
    void onDestroy();
}
