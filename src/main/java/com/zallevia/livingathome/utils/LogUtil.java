/*
 * Thin wrappers over android.util.Log with a fixed default tag. String.valueOf turns a null
 * message into "null".
 */
package com.zallevia.livingathome.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "livingathome";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
