package cn.alvirex.fenqi.mvp.home.model.entity;

/**
 * Withdraw status reply of the home screen; status 0 is success, status_text is shown.
 */
public class HomeEntity {
    private int status;
    private String status_text;

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }
}
