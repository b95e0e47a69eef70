// Stand-in for the MVP framework me.jessyan.art (MVPArt): a model/repository; BasePresenter calls
// onDestroy when the presenter is destroyed.
package me.jessyan.art.mvp;

public interface IModel {
    void onDestroy();
}
