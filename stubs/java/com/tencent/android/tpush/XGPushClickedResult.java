// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushClickedResult: a notification was
// clicked (actionType 0) or cleared (2); read from the intent extras XGPushBaseReceiver documents.
package com.tencent.android.tpush;

import android.content.Intent;

/**
 * Unlike Tencent's class, only actionType and customContent have getters in this stub; msgId,
 * title, content and activity show only in toString.
 */
public class XGPushClickedResult {
    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final String activity;
    private final long actionType;

    public XGPushClickedResult(Intent intent) {
        msgId = intent.getLongExtra("msgId", 0L);
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        customContent = intent.getStringExtra("customContent");
        activity = intent.getStringExtra("activity");
        actionType = intent.getLongExtra("actionType", 0L);
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + ", activity=" + activity
                + ", actionType=" + actionType + "]";
    }
}
