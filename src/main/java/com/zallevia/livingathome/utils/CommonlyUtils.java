package com.zallevia.livingathome.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonlyUtils {
    // 防止 连续点击的 Util
    private static final int SPACE_TIME = 900;
    private static long lastClickTime;

    public static void hideKeyboard(Activity context) {
        //关闭键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus.
        if (imm.isActive()) {
            View focu = context.getCurrentFocus();
            if (focu != null) {
                imm.hideSoftInputFromWindow(focu.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * True when this call is at most 900 ms after the previous one; every call resets the
     * reference time, so taps 500 ms then 1000 ms apart give true, then false.
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick2 = false;
        } else {
            isClick2 = true;
        }
        lastClickTime = currentTime;
        return isClick2;
    }



}
