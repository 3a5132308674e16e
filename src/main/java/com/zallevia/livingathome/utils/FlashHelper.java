/*
 * Makes a view blink with an endlessly reversing alpha animation, and stops it by clearing the
 * view's animation. The single lazily created instance holds no state of its own, so each call
 * acts only on the view passed in.
 */
package com.zallevia.livingathome.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 让控件闪烁（报警提示）
 */
public class FlashHelper {

    private static FlashHelper instance;

    /**
     * synchronized keeps two threads from each creating an instance.
     */
    public static synchronized FlashHelper getInstance() {
        if (instance == null) {
            instance = new FlashHelper();
        }
        return instance;
    }

    public void startFlick(View view) {
        // Fades between full and 20% opacity over 500 ms each way, so one blink takes 1 s.
        Animation animation = new AlphaAnimation(1, 0.2f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public void stopFlick(View view) {
        // Clears any animation on the view, not just one started by startFlick.
        view.clearAnimation();
    }
}
