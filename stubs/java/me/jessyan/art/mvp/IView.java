// Stand-in for the MVP framework me.jessyan.art (MVPArt): the view a presenter talks back to
// (Message.getTarget(), Message.handleMessageToTarget()).
package me.jessyan.art.mvp;

import android.support.annotation.NonNull;

public interface IView {
    void showLoading();

    void hideLoading();

    void showMessage(@NonNull String message);

    void handleMessage(@NonNull Message message);
}
