package cn.alvirex.fenqi.mvp.common.view;

import me.jessyan.art.mvp.d;

public interface CommonView extends d {
}
