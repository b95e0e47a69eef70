package cn.alvirex.fenqi.mvp.common.utils;

import android.support.v4.content.FileProvider;

/**
 * 独立的 FileProvider 子类
 */
public class MyProvider extends FileProvider {
}
