/*
 * Shows a short toast. Callers must be on a thread with a Looper, normally the main thread.
 */
package com.zallevia.livingathome.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void shortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
