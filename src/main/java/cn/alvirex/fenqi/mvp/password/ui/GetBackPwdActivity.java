/*
 * Declares an activity whose layout method getLayoutId returns 0, whose obtainPresenter returns null and whose initData does
 * nothing.
 */
package cn.alvirex.fenqi.mvp.password.ui;

import android.os.Bundle;

import cn.alvirex.fenqi.app.base.BaseActivity;

import me.jessyan.art.mvp.IPresenter;

public class GetBackPwdActivity extends BaseActivity {
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
