/*
 * Makes views blink with one shared AlphaAnimation built together with the lazy singleton, so
 * startFlick works only after getInstance(). stopFlick clears whatever animation the view has.
 */
package com.dalranix.second.menred.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

/**
 * 用来控制图片的闪烁显示
 */
public class FlashHelper {
    private static Animation alphaAnimation;
    private static FlashHelper instance;

    public static FlashHelper getInstance() {
        if (instance == null) {
            instance = new FlashHelper();

            // Fades from 0 to 1 in 500 ms, then reverses, without end, so one full blink takes
            // about a second.
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);// 设置动画持续时间
            alphaAnimation.setInterpolator(new LinearInterpolator());
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
        }
        return instance;
    }

    public void startFlick(View view) {
        view.startAnimation(alphaAnimation);
    }

    public void stopFlick(View view) {
        view.clearAnimation();
    }
}
