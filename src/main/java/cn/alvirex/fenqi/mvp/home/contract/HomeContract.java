package cn.alvirex.fenqi.mvp.home.contract;

import me.jessyan.art.mvp.IView;

/**
 * 首页的契约接口,不额外声明方法
 */
public interface HomeContract extends IView {
}
