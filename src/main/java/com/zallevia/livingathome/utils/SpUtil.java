/*
 * Reads and writes strings in one private SharedPreferences file named at construction. Writes and
 * clear go through apply(), so memory changes at once and disk is written asynchronously.
 */
package com.zallevia.livingathome.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个 SharedPreferences 文件的读写
 */
public class SpUtil {

    private SharedPreferences sp;

    public SpUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // A later getString sees the value even before the disk write has finished.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
