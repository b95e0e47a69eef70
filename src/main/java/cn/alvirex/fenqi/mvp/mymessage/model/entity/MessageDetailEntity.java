/*
 * Holds the parsed message detail reply as nested getter-only classes: status at the top, then
 * data, then message with a title and an ordered list of key/value rows.
 */
package cn.alvirex.fenqi.mvp.mymessage.model.entity;

import java.util.List;

/**
 * Message detail reply: a title and its key/value rows under data.message.
 */
public class MessageDetailEntity {
    /**
     * An int here, unlike the string status of User, so compare with 0 rather than "0".
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MessageBean message;

        public MessageBean getMessage() {
            return message;
        }

        public static class MessageBean {
            private String title;
            /**
             * Stays null when nothing fills it, so check it before iterating.
             */
            private List<InfosBean> infos;

            public String getTitle() {
                return title;
            }

            public List<InfosBean> getInfos() {
                return infos;
            }

            public static class InfosBean {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
