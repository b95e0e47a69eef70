/*
 * Gives out the LoginService created through the app component's repository manager.
 */
package cn.alvirex.fenqi.mvp.common.utils;

import android.content.Context;

import cn.alvirex.fenqi.mvp.login.LoginService;

import me.jessyan.art.utils.ArtUtils;

/**
 * 网络接口入口, 接口实例由框架的 repositoryManager 创建 (并由它缓存)
 */
public class ApiManager {

    private final LoginService loginApi;

    private ApiManager(Context context) {
        loginApi = ArtUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .createRetrofitService(LoginService.class);
    }

    public static ApiManager getInstance(Context context) {
        // Each call builds a new ApiManager; the context only serves to reach the app component.
        return new ApiManager(context);
    }

    public LoginService getLoginApi() {
        return loginApi;
    }
}
