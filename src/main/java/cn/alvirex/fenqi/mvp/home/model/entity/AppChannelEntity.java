package cn.alvirex.fenqi.mvp.home.model.entity;

/**
 * Channel tab reply: name and icon of the loan tab and url, the page it loads.
 */
public class AppChannelEntity {
    private String name;
    private String url;
    private String icon;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
