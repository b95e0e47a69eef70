/*
 * Holds compile-time constants for the HTTP client: header strings, a success code string, an
 * absolute https base address, and endpoint paths. The paths have no leading slash, so Retrofit
 * resolves them under the base URL's path. Being constants, they can appear directly inside
 * Retrofit annotations.
 */
package cn.alvirex.fenqi.mvp.common.model.api;

/**
 * 存放关于Api接口地址的相关配置
 */
public interface Api {

    /**
     * Uses the same "Domain-Name:" header form that CommonService writes as literals on several
     * endpoints.
     */
    String XMK_BASEURL_HEDER = "Domain-Name: xmk";

    // 通信成功
    String RequestSuccess = "200";

    String APP_DOMAIN = "https://api.demoapp.example/";

    // 获取用户信息
    String USERS = "api/v1/messages/message_statistic";

    // 获取闪白和退款信息
    String REFUNDS = "api/v1/installments/lists_statistic";

    String BILLS = "api/v1/installments/lists";

    //获取消息列表
    String GETMESSAGE = "api/v1/messages";

    //获取消息详情
    String GET_MESSAGE_DETAIL = "api/v1/messages/{message_id}";

    //单个消息已读
    String UPDATE_UNIT_MESSAGES = "api/v1/messages/update_unit_message";

    //全部消息已读
    String UPDATE_ALL_MESSAGES = "api/v1/messages/update_all_messages";

    //上传提交用户反馈
    String COMMIT_FEED_BACK = "api/mobile/v1/abouts/feedback";

    //app下载更新弹框
    String UPDATE_APP = "api/v1/equipment/check_update";

    //获取流水
    String GET_PAY_RECORD_LIST = "api/v1/transaction_flows";

    //修改密码
    String UPDATE_PWD = "api/mobile/v1/users/reset_password";

    //获取app图标
    String APP_CHANNEL_ICON = "v1/app_tab/";

    //获取限额信息
    String YMF_CREADIT = "api/v1/loan_limits";

    //检测手机号是否注册过
    String CHECK_PHONE = "api/mobile/v1/accounts/check_is_mobile";

    // 登陆
    String LOGIN = "api/v1/accounts/signin/sms_code";

    // token 登陆
    String YMFLOGIN = "api/v1/accounts/ymj_token_signin";

    // 信鸽上传ID
    String YMF_XG_UPDATE = "api/v1/user_xinge_infos/update";

    // 获取提现状态
    String YMF_CASH_ODER = "api/v1/weixin/withdraw_status";
}
