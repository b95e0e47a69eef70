/*
 * Callback contract that reports a User result, a login success, or a failure throwable.
 */
package cn.alvirex.fenqi.mvp.user.setting.ui.model.inter;

import cn.alvirex.fenqi.mvp.login.entity.LoginEntity;
import cn.alvirex.fenqi.mvp.model.entity.User;

public interface ReQuestResultLintener {
    void ReQuestResult(User userEntity);
    void ReQuestSuccess(LoginEntity logEntity);
    void ReQuestResultfaild(Throwable throwable);
}
