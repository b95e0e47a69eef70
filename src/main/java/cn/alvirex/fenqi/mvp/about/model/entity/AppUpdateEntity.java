package cn.alvirex.fenqi.mvp.about.model.entity;

/**
 * Update check reply; status 0 means a newer version exists, url is its apk.
 */
public class AppUpdateEntity {
    private int status;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
