/*
 * Holds the parsed message list reply: an int status, then data with a list of MessagesBean rows.
 * Each row carries ids, an audit URL, type, channel, title fields and a creation time, all read
 * through getters. unread is the only field with a setter, so a screen can change the row object
 * it already holds without any new request.
 */
package cn.alvirex.fenqi.mvp.mymessage.model.entity;

import java.util.List;

/**
 * Message list reply; status 0 is success and data.messages holds the rows.
 */
public class YMessageEntity {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stays null when nothing fills it, so callers must not assume an empty list.
         */
        private List<MessagesBean> messages;

        public List<MessagesBean> getMessages() {
            return messages;
        }

        /**
         * One message; message_channel "ymj" marks the app's own messages, unread is cleared
         * locally once the row is opened.
         */
        public static class MessagesBean {
            private int id;
            /**
             * A primitive int, so a value absent from the reply reads as 0, not null.
             */
            private int installment_id;
            private String audit_url;
            private String message_type;
            private String message_channel;
            private String title_status;
            private String title;
            /**
             * Kept as the raw string from the reply; no date parsing happens here.
             */
            private String created_at;
            private boolean unread;

            public int getId() {
                return id;
            }

            public int getInstallment_id() {
                return installment_id;
            }

            public String getAudit_url() {
                return audit_url;
            }

            public String getMessage_type() {
                return message_type;
            }

            public String getMessage_channel() {
                return message_channel;
            }

            public String getTitle_status() {
                return title_status;
            }

            public String getTitle() {
                return title;
            }

            public String getCreated_at() {
                return created_at;
            }

            public boolean isUnread() {
                return unread;
            }

            /**
             * Changes only this in-memory row; nothing here sends the change to the server.
             */
            public void setUnread(boolean unread) {
                this.unread = unread;
            }
        }
    }
}
