// Stand-in for the Baidu map SDK: where the map's logo sits (the SDK's own spelling).
package com.baidu.mapapi.map;

import android.view.Gravity;

public enum LogoPosition {
    logoPostionleftTop(Gravity.LEFT | Gravity.TOP);

    final int gravity;

    LogoPosition(int gravity) {
        this.gravity = gravity;
    }
}
