package cn.alvirex.fenqi.mvp.login.entity;

/**
 * Sign-in reply; unlike User its status is an int (0 is success) and data carries the token.
 */
public class LoginEntity {
    private int status;
    private String status_text;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
