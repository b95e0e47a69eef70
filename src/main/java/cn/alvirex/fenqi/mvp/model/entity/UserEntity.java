package cn.alvirex.fenqi.mvp.model.entity;

/**
 * Message statistics of the logged-in user; unread is the count of unread messages.
 */
public class UserEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int unread;

        public int getUnread() {
            return unread;
        }
    }
}
