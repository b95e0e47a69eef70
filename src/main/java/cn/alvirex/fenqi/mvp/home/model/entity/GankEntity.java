package cn.alvirex.fenqi.mvp.home.model.entity;

import java.util.List;

/**
 * Notification list of the category screen; its fields are read directly, and the keys equal the
 * field names.
 */
public class GankEntity {
    public List<ResultsBean> results;

    public static class ResultsBean {
        public String publishedAt;
        public String who;
        public String desc;
        public String type;
    }
}
