package com.ys.fluctuation.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs circular reveals that a RevealContainer draws itself: each animator moves the radius of a
 * RevealState, which the container reads while the reveal runs.
 */
public class RevealManager {
    final Map<View, RevealState> targetStates = new HashMap<>();
    final Map<Animator, RevealState> animators = new HashMap<>();

    /** The platform reveal exists from API 21; before that the container draws it. */
    boolean shouldUseCustomReveal() {
        return Build.VERSION.SDK_INT < 21;
    }

    Animator createAnimator(final RevealState state) {
        ValueAnimator animator = ValueAnimator.ofFloat(state.startRadius, state.endRadius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                state.radius = (Float) animation.getAnimatedValue();
                ((View) state.target.getParent()).invalidate();
            }
        });
        animator.addListener(new RevealAnimListener(this));
        targetStates.put(state.target, state);
        animators.put(animator, state);
        return animator;
    }

    RevealState getRevealState(Animator animator) {
        return animators.get(animator);
    }

    /** The reveal of one view: centre, start and end radius, and the current radius. */
    public static final class RevealState {
        final View target;
        final int centerX;
        final int centerY;
        final float startRadius;
        final float endRadius;
        float radius;
        boolean running;

        RevealState(View target, int centerX, int centerY, float startRadius, float endRadius) {
            this.target = target;
            this.centerX = centerX;
            this.centerY = centerY;
            this.startRadius = startRadius;
            this.endRadius = endRadius;
            this.radius = startRadius;
        }

        void setRunning(boolean running) {
            this.running = running;
            ((View) target.getParent()).invalidate();
        }
    }

    /** Gives the target the requested layer type while the reveal runs, then restores its own. */
    static class LayerTypeRestoreListener extends AnimatorListenerAdapter {
        final RevealState state;
        final int layerType;
        int originalLayerType;

        LayerTypeRestoreListener(RevealState state, int layerType) {
            this.state = state;
            this.layerType = layerType;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            originalLayerType = state.target.getLayerType();
            state.target.setLayerType(layerType, null);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            state.target.setLayerType(originalLayerType, null);
        }
    }
}
