/*
 * Handles callbacks from the XG push service. A shown notification is recorded locally, a clicked
 * one opens the message detail screen, and a successful registration stores the device token in
 * preferences. Most callbacks return early on a null context and then build a status text. A shown
 * notification is saved through NotificationService and followed by a broadcast of the
 * UPDATE_LISTVIEW action so listening screens can refresh. A click carries identifiers from the
 * notification's custom JSON into the launched activity's extras.
 */
package cn.alvirex.fenqi.mvp.xinge;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.alvirex.fenqi.mvp.common.utils.PrefUtils;
import cn.alvirex.fenqi.mvp.mymessage.ui.MyMessageDetailActivity;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

    public static final String LogTag = "TPushReceiver";
    /**
     * One intent instance is reused for every broadcast; it carries only the action string and no
     * extras.
     */
    private Intent intent = new Intent("com.alvirex.fenqi.waistcoat.activity.UPDATE_LISTVIEW");

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        String message0 = "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString() + "??";
        show(context, message0);
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        // The record copies the notification's id, title, content, action type and target
        // activity. It is stamped with the local time of this callback in 24-hour year-month-day
        // hours:minutes:seconds form.
        XGNotification notific = new XGNotification();
        notific.setMsg_id(notifiShowedRlt.getMsgId());
        notific.setTitle(notifiShowedRlt.getTitle());
        notific.setContent(notifiShowedRlt.getContent());
        notific.setNotificationActionType(notifiShowedRlt
                .getNotificationActionType());
        notific.setActivity(notifiShowedRlt.getActivity());
        notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(Calendar.getInstance().getTime()));

        NotificationService.getInstance(context).save(notific);
        // The broadcast is sent after the record has been handed to NotificationService, so
        // listeners refresh only once the save call has returned.
        context.sendBroadcast(intent);
        message0 = "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString();
        show(context, message0);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // SUCCESS comes from the push base receiver; any other code is appended to the failure
        // text.
        if (errorCode == SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action type 0 is a click and 2 a dismissal. Only a click starts an activity; other types
        // leave the text empty.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            // APP自己处理点击的相关动作
            text = "通知被打开 :" + message;
            Intent activityIntent = new Intent(context, MyMessageDetailActivity.class);
            String customData = message.getCustomContent();
            if (customData != null && customData.length() != 0) {
                try {
                    JSONObject custom_jsonObject = new JSONObject(customData);
                    // getString throws JSONException when a key is absent. A missing message_id,
                    // message_channel or audit_url therefore skips all three extras, though the
                    // activity is still started.
                    String messageId = custom_jsonObject.getString("message_id");
                    String messageChannel = custom_jsonObject.getString("message_channel");
                    String auditUrl = custom_jsonObject.getString("audit_url");
                    if (messageId != null) {
                        try {
                            // A numeric id such as "42" becomes the int extra 42. A non-numeric id
                            // leaves out only the id extra, and the other two extras are still
                            // added.
                            activityIntent.putExtra("id", Integer.parseInt(messageId));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (auditUrl != null) {
                        activityIntent.putExtra("audit_url", auditUrl + "");
                    }
                    if (messageChannel != null) {
                        activityIntent.putExtra("message_channel", messageChannel + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // NEW_TASK is needed because the start comes from a receiver context rather than an
            // activity. CLEAR_TOP removes activities above an existing detail screen in the task.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(activityIntent);
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == SUCCESS) {
            // Only a successful registration stores the token; a failure leaves any earlier stored
            // token in place.
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
            // Kept for the X-Android-Token header (GlobalHttpHandlerImpl reads PrefUtils.getXgToken).
            PrefUtils.setXgToken(context, token);
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both for a missing key and for a JSON null, so the value is read
                // only when it is present. Parse errors are printed, and the message text is still
                // logged.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    private void show(Context context, String text) {
    }

}
