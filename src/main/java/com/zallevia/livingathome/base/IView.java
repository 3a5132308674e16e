package com.zallevia.livingathome.base;

import android.content.Context;

/**
 * view接口
 */
public interface IView {

    /**
     * 获取上下文信息
     *
     * @return 上下文
     */
    Context context();
}
