/*
 * Checks that a password is 6 to 16 characters long with no space.
 */
package cn.alvirex.fenqi.mvp.common.utils;

/**
 * 密码规则
 */
public class PasswordUtils {

    /**
     * 6-16 位, 不含空格
     */
    public static boolean isValidPassword(String password) {
        return password.length() >= 6 && password.length() <= 16 && !password.contains(" ");
    }
}
