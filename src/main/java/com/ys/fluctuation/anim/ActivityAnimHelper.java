/*
 * Drives circular-reveal transitions for an activity's content. scheduleScaleUp grows a target
 * view from a pivot as the activity opens, and startScaleDown shrinks it. Both read the target
 * view id, an enable flag and optional pivot coordinates from intent extras. When animation is off
 * or the target is missing, both report finish at once. Progress reaches the caller as codes 1, 2
 * and 3 through notifyCallback, which this class and the listener classes call, and the target
 * group's layout is suppressed via setLayoutSuppressed for the animation.
 */
package com.ys.fluctuation.anim;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.xy.common.xysdk.ScreenUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityAnimHelper {

    /**
     * Log tag shared by the scale-up and scale-down listeners.
     */
    static final String TAG = ActivityAnimHelper.class.getSimpleName();

    /**
     * Sizes the circle so it covers the whole view from any pivot: by the triangle inequality the
     * farthest corner is no farther than the pivot-to-centre distance plus the half-diagonal. For
     * a 400x300 view the half-diagonal is 250, so a pivot at the centre gives 250 and a pivot at
     * (0,0) adds another 250 for 500. The view's parent must implement RevealContainer, and the
     * view is brought to front and made visible first so the reveal can be drawn.
     */
    public static Animator createRevealAnimator(View revealView, int centerX, int centerY, boolean reverse) {
        revealView.bringToFront();
        revealView.setVisibility(View.VISIBLE);
        float maxRadius = (float) Math.hypot(revealView.getWidth() / 2.0f, revealView.getHeight() / 2.0f) +
                computeRevealRadius(revealView, centerX, centerY);
        Animator shrinkAnim = null;
        // reverse runs from the full radius down to zero, hiding the view; otherwise the circle
        // grows from zero to the full radius.
        if (reverse) {
            shrinkAnim = RevealAnimUtils.createCircularReveal(revealView, centerX, centerY, maxRadius, 0.0f, View.LAYER_TYPE_HARDWARE);
        } else {
            shrinkAnim = RevealAnimUtils.createCircularReveal(revealView, centerX, centerY, 0.0f, maxRadius, View.LAYER_TYPE_HARDWARE);
        }
        shrinkAnim.setDuration(400L);
        shrinkAnim.setInterpolator(new EaseInterpolator());
        return shrinkAnim;
    }

    /**
     * Distance from the pivot to the view's centre, where the centre coordinates are rounded down
     * by integer halving.
     */
    private static float computeRevealRadius(View view, int centerX, int centerY) {
        Point startPoint = new Point(centerX, centerY);
        Point sizePoint = new Point(view.getWidth() / 2, view.getHeight() / 2);
        double maxRadius = Math.sqrt(Math.pow(startPoint.y - sizePoint.y, 2) + Math.pow(startPoint.x - sizePoint.x, 2));
        return (float) maxRadius;
    }

    /**
     * The target must be a ViewGroup whose parent implements RevealContainer. The work is posted
     * to the target rather than run inline, so ScaleUpStarter reads the view's size and builds the
     * animator on a later message-queue pass.
     */
    public static void scheduleScaleUp(final AbsFluctuationActivity activity, final Intent intent, final AnimCallback callback, final boolean immersive, final boolean delayRestore) {
        // When animation is disabled, the enter transition is restored and the callback gets
        // onFinish straight away, with no onPrepare or onStart.
        if (!ActivityAnimHelper.isAnimationEnabled(activity)) {
            TransitionHelper.restoreEnterTransition(activity);
            ActivityAnimHelper.notifyCallback(callback, 3);
            return;
        }
        View target = activity.findViewById(intent.getIntExtra("anim_target_id", 0));
        if (null == target) {
            ActivityAnimHelper.notifyCallback(callback, 3);
            return;
        }
        target.post(new ScaleUpStarter(callback, target, immersive, activity, intent, delayRestore));
    }

    /**
     * The callback gets onPrepare here, then onStart and onFinish from ScaleDownListener. The
     * target must be a ViewGroup, and its layout is suppressed just before the reversed reveal
     * starts.
     */
    public static void startScaleDown(final AbsFluctuationActivity activity, final AnimCallback callback) {
        if (!ActivityAnimHelper.isAnimationEnabled(activity)) {
            ActivityAnimHelper.notifyCallback(callback, 3);
            return;
        }
        View target = activity.findViewById(activity.getIntent().getIntExtra("anim_target_id", 0));
        if (null == target) {
            ActivityAnimHelper.notifyCallback(callback, 3);
            return;
        }
        ActivityAnimHelper.notifyCallback(callback, 1);
        if (Build.VERSION.SDK_INT >= 19) {
            TransitionHelper.setupTransition(activity, null);
        }
        final ViewGroup group = (ViewGroup) target;

        int centerX = ScreenUtil.getScreenWidth(activity) / 2;
        int centerY = ScreenUtil.getScreenHeight(activity) / 2;
        // Pivot extras override the screen-centre default; on a 1080x1920 screen with no extras
        // the pivot is (540, 960).
        centerX = activity.getIntent().getIntExtra("activity_animation_pivotx", centerX);
        centerY = activity.getIntent().getIntExtra("activity_animation_pivoty", centerY);
        Animator revealAnim = ActivityAnimHelper.createRevealAnimator(target, centerX, centerY, true);
        revealAnim.addListener(new ScaleDownListener(activity, callback, target));
        ActivityAnimHelper.setLayoutSuppressed(true, group);
        revealAnim.start();
    }

    /**
     * True only when the SDK check passed and the intent carries activity_animation_enable set to
     * true; a missing extra or a null intent gives false.
     */
    private static boolean isAnimationEnabled(Activity activity) {
        if (!AnimSupport.sdkSupported) {
            return false;
        }
        if (activity.getIntent() != null) {
            return activity.getIntent().getBooleanExtra("activity_animation_enable", false);
        }
        return false;
    }

    /**
     * Maps 1 to onPrepare, 2 to onStart and 3 to onFinish; a null callback or any other code does
     * nothing.
     */
    static void notifyCallback(AnimCallback callback, int code) {
        if (callback != null) {
            switch (code) {
                case 1:
                    callback.onPrepare();
                    break;
                case 2:
                    callback.onStart();
                    break;
                case 3:
                    callback.onFinish();
                    break;
            }
        }
    }

    /**
     * Calls ViewGroup.suppressLayout through reflection. The three reflective exceptions caught
     * here are printed and otherwise ignored, so the animation goes on without suppression.
     */
    static void setLayoutSuppressed(boolean suppressed, ViewGroup group) {
        try {
            Method suppressMethod = ViewGroup.class.getDeclaredMethod("suppressLayout", Boolean.TYPE);
            suppressMethod.setAccessible(true);
            suppressMethod.invoke(group, suppressed);
        } catch (IllegalAccessException ex) {
        ex.printStackTrace();
    } catch (NoSuchMethodException ex) {
        ex.printStackTrace();
    } catch (InvocationTargetException ex) {
        ex.printStackTrace();
    }
}
}
