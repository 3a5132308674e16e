/*
 * Static helpers for hiding the soft keyboard, a process-wide click throttle, and salted PBKDF2
 * password hashing in a "salt:hash" Base64 form.
 */
package com.zallevia.livingathome.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class CommonlyUtils {
    // 防止 连续点击的 Util
    private static final int SPACE_TIME = 900;
    /**
     * Shared by all callers; holds the time of the last isDoubleClick call, whether that click was
     * accepted or rejected.
     */
    private static long lastClickTime;

    public static void hideKeyboard(Activity context) {
        //关闭键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View focu = context.getCurrentFocus();
            // Without a focused view there is no window token to hide the keyboard from, so
            // nothing happens.
            if (focu != null) {
                imm.hideSoftInputFromWindow(focu.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * The lock is on the class, so concurrent calls read and update lastClickTime in turn. A gap
     * of exactly 900 ms still counts as a double click: calls at 10,000, 10,500 and 11,600 ms
     * return false, true (500 ≤ 900) and false (1,100 > 900).
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean doubleClick;
        if (currentTime - lastClickTime > SPACE_TIME) {
            doubleClick = false;
        } else {
            doubleClick = true;
        }
        // Updated even for a rejected click, so steady taps less than 900 ms apart keep being
        // rejected.
        lastClickTime = currentTime;
        return doubleClick;
    }

    /**
     * 保存的密码："盐:散列"（PBKDF2，Base64）。stored 为 null 时取新的随机盐，否则用 stored 里的盐，
     * 所以 passwordHash(password, stored).equals(stored) 表示密码相符。
     */
    public static String passwordHash(String password, String stored) {
        byte[] salt = new byte[16];
        // The salt is taken only when ':' comes after at least one character; a null or malformed
        // stored value gets a random salt and so cannot match.
        if (stored != null && stored.indexOf(':') > 0) {
            salt = Base64.decode(stored.substring(0, stored.indexOf(':')), Base64.NO_WRAP);
        } else {
            new SecureRandom().nextBytes(salt);
        }
        try {
            // 10,000 iterations with a 256-bit key give a 32-byte hash, 44 Base64 characters; the
            // 16-byte salt encodes to 24 characters.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception, so callers see an unchecked failure if the algorithm is
            // unavailable.
            throw new IllegalStateException(e);
        }
    }



}
