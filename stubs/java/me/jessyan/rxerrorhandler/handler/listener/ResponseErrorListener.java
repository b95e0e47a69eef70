// Stand-in for the RxErrorHandler library (me.jessyan.rxerrorhandler): receives every error an
// ErrorHandleSubscriber gets.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;
import android.support.annotation.NonNull;

public interface ResponseErrorListener {
    void handleResponseError(@NonNull Context context, @NonNull Throwable t);
}
