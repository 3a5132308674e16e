/*
 * Static helpers. They format millisecond timestamps, read a whole file into memory, right-align
 * text fields and forward keyboard hiding to CommonlyUtils.
 */
package com.zallevia.livingathome.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HcUtils {

    //毫秒时间戳转 "yyyy-MM-dd HH:mm:ss"
    public static String getData(long time) {
        // Uses the device's default time zone. For example, 0 gives "1970-01-01 08:00:00" on a
        // UTC+8 device.
        return getData(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getData(long time, String pattern) {
        // A new formatter is built per call, so no formatter instance is shared between threads.
        // An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    //文件转字节数组
    public static byte[] readStream(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Reads 4 KB chunks until read returns -1, so the whole file is held in memory, and it is
        // copied once more by toByteArray.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    public static void alignRightEdit(EditText editText) {
        // Replaces any earlier gravity with right-aligned and vertically centred.
        editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    public static void alignRightTextView(TextView textView) {
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    public static void hideKeyboard(Activity context) {
        CommonlyUtils.hideKeyboard(context);
    }
}
