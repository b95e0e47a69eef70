package cn.alvirex.fenqi.mvp.model.entity;

/**
 * One banner picture of the credit tab: url is the image, jump_type ("1", "2" or "3") chooses the
 * page that jump_data opens.
 */
public class FocusPicture {
    private String url;
    private String jump_type;
    private String jump_data;

    public String getUrl() {
        return url;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getJump_data() {
        return jump_data;
    }
}
