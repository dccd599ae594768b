/*
 * Builds fade animations and short view animations with a shared 400 ms duration, and limits
 * repeated clicks through one static last-click timestamp shared by every caller.
 */
package com.brivebex.vzt.library.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

public class AnimationUtils {
    //动画标准
    public static final int ANIMATION_STANDARD_DURATION = 400;
    //点击间隔
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    /**
     * 淡入动画
     */
    public static AlphaAnimation getFadeInAnimation(int durationMillis) {
        final AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(durationMillis);
        // Fill-after keeps the view fully visible once the fade-in ends.
        fadeInAnimation.setFillAfter(true);
        return fadeInAnimation;
    }

    /**
     * 淡出动画
     */
    public static AlphaAnimation getFadeOutAnimation(int durationMillis) {
        final AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(durationMillis);
        // Without fill-after the view returns to full opacity after fading out unless the caller
        // hides it.
        fadeOutAnimation.setFillAfter(false);
        return fadeOutAnimation;
    }

    public static void animateViewAlphaTo(View viewToAnimate, float targetAlpha) {
        viewToAnimate.animate().alpha(targetAlpha).setDuration(ANIMATION_STANDARD_DURATION).start();
    }

    public static void animateViewYPositionTo(View viewToAnimate, int newYPosition) {
        viewToAnimate.animate().y(newYPosition).setInterpolator(new DecelerateInterpolator()).setDuration
                (ANIMATION_STANDARD_DURATION).start();
    }

    /**
     * 距上次点击是否已超过最小点击间隔，超过时返回 true
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
