/*
 * Declares an activity whose layout method c returns 0, whose az returns null and whose d does
 * nothing.
 */
package cn.alvirex.fenqi.mvp.password.ui;

import android.os.Bundle;

import cn.alvirex.fenqi.app.base.BaseActivity;

import me.jessyan.art.mvp.b;

public class GetBackPwdActivity extends BaseActivity {
    @Override
    public int c(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public b az() {
        return null;
    }

    @Override
    public void d(Bundle savedInstanceState) {

    }
}
