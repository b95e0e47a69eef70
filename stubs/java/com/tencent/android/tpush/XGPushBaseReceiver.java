// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushBaseReceiver: the push service is
// not reachable here, so push events arrive as broadcasts, with either action
// "com.tencent.android.tpush.action.PUSH_MESSAGE" or "com.tencent.android.tpush.action.FEEDBACK"
// (as the manifest declares), and onReceive turns them into the callbacks.
// Intent extras:
//   "type"       (String) "show" -> onNotifactionShowedResult, "click" -> onNotifactionClickedResult,
//                "text" -> onTextMessage, "register" -> onRegisterResult,
//                "unregister" -> onUnregisterResult, "settag" -> onSetTagResult,
//                "deltag" -> onDeleteTagResult; any other value is ignored
//   "errorCode"  (int, 0 = success)         register / unregister / settag / deltag
//   "tagName"    (String)                   settag / deltag
//   "msgId"      (long)                     show / click / text
//   "title", "content", "customContent" (String, customContent a JSON object text)  show / click / text
//   "activity"   (String)                   show / click
//   "notificationActionType" (int)          show
//   "actionType" (long, 0 = clicked, 2 = cleared)  click
//   "token"      (String)                   register
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final int SUCCESS = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        int errorCode = intent.getIntExtra("errorCode", SUCCESS);
        if ("show".equals(type)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(intent));
        } else if ("click".equals(type)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(intent));
        } else if ("text".equals(type)) {
            onTextMessage(context, new XGPushTextMessage(intent));
        } else if ("register".equals(type)) {
            onRegisterResult(context, errorCode, new XGPushRegisterResult(intent));
        } else if ("unregister".equals(type)) {
            onUnregisterResult(context, errorCode);
        } else if ("settag".equals(type)) {
            onSetTagResult(context, errorCode, intent.getStringExtra("tagName"));
        } else if ("deltag".equals(type)) {
            onDeleteTagResult(context, errorCode, intent.getStringExtra("tagName"));
        }
    }

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
