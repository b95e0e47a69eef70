package cn.alvirex.fenqi.mvp.model.entity;

/**
 * Common reply of most endpoints: status is a string ("0" is success), status_text is shown to
 * the user and data carries the payload fields.
 */
public class User {
    private String status;
    private String status_text;
    private Userinfo data;
    // login and avatar_url are only read by the leftover UserItemHolder sample list
    private String login;
    private String avatar_url;

    public String getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public Userinfo getData() {
        return data;
    }

    public String getLogin() {
        return login;
    }

    public String getAvatarUrl() {
        return avatar_url;
    }
}
