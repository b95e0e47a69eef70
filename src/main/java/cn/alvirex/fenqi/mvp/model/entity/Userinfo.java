/*
 * Holds one user's account snapshot: authorization flags, credit figures, invite and share data,
 * loan counts, banner pictures and an image string. Every field has a plain getter and setter with
 * no logic, validation or defaults, so any checking is left to the caller. Most values are
 * Strings, including the amounts and counts, so callers must parse them and allow for null. Only
 * attachments_status is a primitive boolean.
 */
package cn.alvirex.fenqi.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

public class Userinfo {

    /**
     * The authorization flags are Strings, not booleans, and this class does not define which
     * values mean complete.
     */
    private String real_name_status;//实名制信息是否完成
    private String idcard_auth;//是否上传证件照
    private String operator_auth;//是否获取运营商认证
    private String  credit_auth;//是否能申请分期
    private String credit_card_auth;//是否完成信用卡绑定
    private String debit_card_auth;//是否完成储蓄卡绑定
    private String status;//是否在审核中
    /**
     * This is a raw List, so the element type is not checked. Callers must cast each element
     * themselves.
     */
    private List error_msg;
    /**
     * ammount and amount are separate fields, each with its own getter and setter pair. The two
     * spellings are not interchangeable.
     */
    private String ammount;//额度
    private String   used_amount;//已使用额度
    private String   amount;//可用额度
    private String vcode;
    private String up_number;//邀请码
    private String mobile_number;//手机号
    private String real_code;//分享二维码
    private String url;//分享链接
    /**
     * Being a primitive, this reads false when never set, unlike has_new_supplement, which is a
     * Boolean and can be null.
     */
    private boolean attachments_status;//申请分期是否点击过补充资料 true 补充过资料  false没有
    /**
     * These counts are Strings and may be null, so parse them before any arithmetic or comparison.
     */
    private String during_loan_count;//正在借款的笔数
    private String wait_audit_count;//未审核
    private String wait_confirm_count;//确认合同
    private String apply_installment_url;//申请分期 H5 链接
    private ArrayList<FocusPicture>  focus_pictures;//后台的轮播图
    private Boolean has_new_supplement;// 订单是否需要补充材料
    private String base64_image;

    public String getBase64_image() {
        return base64_image;
    }

    public void setBase64_image(String base64_image) {
        this.base64_image = base64_image;
    }

    /**
     * This can return null. Unboxing the result straight into a boolean would then throw a
     * NullPointerException.
     */
    public Boolean getHas_new_supplement() {
        return has_new_supplement;
    }

    public void setHas_new_supplement(Boolean has_new_supplement) {
        this.has_new_supplement = has_new_supplement;
    }

    public String getAmmount() {
        return ammount;
    }

    public void setAmmount(String ammount) {
        this.ammount = ammount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCredit_auth() {
        return credit_auth;
    }

    public void setCredit_auth(String credit_auth) {
        this.credit_auth = credit_auth;
    }

    public String getCredit_card_auth() {
        return credit_card_auth;
    }

    public void setCredit_card_auth(String credit_card_auth) {
        this.credit_card_auth = credit_card_auth;
    }

    public String getDebit_card_auth() {
        return debit_card_auth;
    }

    public void setDebit_card_auth(String debit_card_auth) {
        this.debit_card_auth = debit_card_auth;
    }

    /**
     * This returns the stored raw list itself, so elements must be cast by the caller.
     */
    public List getError_msg() {
        return error_msg;
    }

    public void setError_msg(List error_msg) {
        this.error_msg = error_msg;
    }

    public String getIdcard_auth() {
        return idcard_auth;
    }

    public void setIdcard_auth(String idcard_auth) {
        this.idcard_auth = idcard_auth;
    }

    public String getOperator_auth() {
        return operator_auth;
    }

    public void setOperator_auth(String operator_auth) {
        this.operator_auth = operator_auth;
    }

    public String getReal_name_status() {
        return real_name_status;
    }

    public void setReal_name_status(String real_name_status) {
        this.real_name_status = real_name_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsed_amount() {
        return used_amount;
    }

    public void setUsed_amount(String used_amount) {
        this.used_amount = used_amount;
    }
    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getUp_number() {
        return up_number;
    }

    public void setUp_number(String up_number) {
        this.up_number = up_number;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getReal_code() {
        return real_code;
    }

    public void setReal_code(String real_code) {
        this.real_code = real_code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAttachments_status() {
        return attachments_status;
    }

    public void setAttachments_status(boolean attachments_status) {
        this.attachments_status = attachments_status;
    }

    public String getDuring_loan_count() {
        return during_loan_count;
    }

    public void setDuring_loan_count(String during_loan_count) {
        this.during_loan_count = during_loan_count;
    }

    public String getWait_audit_count() {
        return wait_audit_count;
    }

    public void setWait_audit_count(String wait_audit_count) {
        this.wait_audit_count = wait_audit_count;
    }

    public String getWait_confirm_count() {
        return wait_confirm_count;
    }

    public void setWait_confirm_count(String wait_confirm_count) {
        this.wait_confirm_count = wait_confirm_count;
    }

    public String getApply_installment_url() {
        return apply_installment_url;
    }

    public void setApply_installment_url(String apply_installment_url) {
        this.apply_installment_url = apply_installment_url;
    }

    /**
     * This returns the stored list reference, so a caller that changes the list also changes this
     * object's contents.
     */
    public ArrayList<FocusPicture> getFocus_pictures() {
        return focus_pictures;
    }

    public void setFocus_pictures(ArrayList<FocusPicture> focus_pictures) {
        this.focus_pictures = focus_pictures;
    }
}
