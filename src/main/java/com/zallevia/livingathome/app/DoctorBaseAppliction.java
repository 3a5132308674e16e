/*
 * Creates two SpUtil stores, "user" and "setting", in onCreate and exposes them as static fields
 * that screens read, BaseActivity among them.
 */
package com.zallevia.livingathome.app;

import android.app.Application;

import com.zallevia.livingathome.utils.SpUtil;

public class DoctorBaseAppliction extends Application {

    //登录信息，退出登录时清空
    public static SpUtil spUtil;
    //退出登录后仍保留的设置（社区联系方式、字体大小）
    public static SpUtil settingSpUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        spUtil = new SpUtil(this, "user");
        settingSpUtil = new SpUtil(this, "setting");
    }
}
