/*
 * Subclass of BaseService whose init does nothing.
 */
package cn.alvirex.fenqi.app.service;

import me.jessyan.art.base.BaseService;

/**
 * 可以给你演示 {@link BaseService} 的基本使用
 */
public class DemoService extends BaseService {

    @Override
    public void init() {

    }

}
