/*
 * Runs two kinds of view animation. The settings panel slides and fades in or out through a view
 * animation set built by slide. Separately, a view shakes without end through keyframed scale and
 * rotation driven by a property animator. The dismiss path removes the panel from its parent once
 * it ends. The shake keeps its animator in the view's tag, so the next call on that view can
 * cancel it.
 */
package com.dorvalia.prompter.util;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    private static final long SETTING_DURATION = 300;

    /**
     * 设置面板自下而上滑入并淡入
     */
    public static void executeShowSettingAnimation(View view) {
        // Offsets are fractions of the view's own height: it starts one full height below its
        // place (1f), ends in place (0f), and goes from transparent to opaque.
        view.startAnimation(slide(1f, 0f, 0f, 1f));
    }

    /**
     * The panel slides down and fades out, and leaves its parent when the animation ends.
     */
    public static void executeDismissSettingAnimation(final ViewGroup parent, final View panel) {
        // The reverse of the show: from in place to one height below, and from opaque to
        // transparent.
        Animation animation = slide(0f, 1f, 1f, 0f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 不在绘制过程中移除
                parent.post(() -> parent.removeView(panel));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panel.startAnimation(animation);
    }

    private static Animation slide(float fromY, float toY, float fromAlpha, float toAlpha) {
        // true makes both parts share one interpolator, so the move and the fade stay in step.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(SETTING_DURATION);
        // fillAfter keeps the end state, so a dismissed panel stays hidden until removeView runs
        // instead of flashing back into place.
        set.setFillAfter(true);
        return set;
    }

    /**
     * Shakes the view: it shrinks to scaleSmall, grows to scaleLarge while turning by shakeDegrees
     * either way, then rests until the period of duration ms ends, and repeats. A shake started
     * again on the same view replaces the one before (it is kept as the view's tag).
     */
    public static void executeShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {
        // Only an Animator found in the tag is cancelled; any other tag value is overwritten by
        // setTag below.
        if (view.getTag() instanceof Animator) {
            ((Animator) view.getTag()).cancel();
        }
        float[] scales = {1f, scaleSmall, scaleSmall, scaleLarge, scaleLarge, scaleLarge, 1f, 1f};
        float[] degrees = {0f, 0f, -shakeDegrees, shakeDegrees, -shakeDegrees, shakeDegrees, 0f, 0f};
        // With duration 1000 ms the view shrinks by 100 ms, tilts to -shakeDegrees by 200 ms,
        // grows and swings to +shakeDegrees at 300 ms, swings twice more until 500 ms, is back to
        // normal size and angle at 600 ms, and rests until 1000 ms.
        float[] fractions = {0f, .1f, .2f, .3f, .4f, .5f, .6f, 1f};
        Keyframe[] scaleFrames = new Keyframe[fractions.length];
        Keyframe[] rotateFrames = new Keyframe[fractions.length];
        // Scale and rotation share the same fractions, so they reach their values at the same
        // moments; the three arrays must stay the same length.
        for (int i = 0; i < fractions.length; i++) {
            scaleFrames[i] = Keyframe.ofFloat(fractions[i], scales[i]);
            rotateFrames[i] = Keyframe.ofFloat(fractions[i], degrees[i]);
        }
        // SCALE_X and SCALE_Y share one frame array, so the view scales evenly.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.SCALE_X, scaleFrames),
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y, scaleFrames),
                PropertyValuesHolder.ofKeyframe(View.ROTATION, rotateFrames));
        animator.setDuration(duration);
        // It repeats until cancelled, and the tag holds the only reference to it outside this
        // method.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        view.setTag(animator);
        animator.start();
    }
}
