/*
 * Builds a circular-reveal Animator for a view whose parent implements RevealContainer. It chooses
 * between the parent's RevealManager and the platform's ViewAnimationUtils. The manager's own
 * reveal is used whenever the manager asks for it, the platform reveal on API 21 and later, and
 * the manager's reveal otherwise.
 */
package com.ys.fluctuation.anim;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 *
 * Utility methods to replace {@link android.view.ViewAnimationUtils}
 *
 */
public final class RevealAnimUtils {

    private static final boolean isLollipop = Build.VERSION.SDK_INT >= 21;

    public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius, int targetLayerType) {
        // Any other parent throws IllegalArgumentException, so callers must place the view inside
        // a RevealContainer.
        if (!(view.getParent() instanceof RevealContainer))
            throw new IllegalArgumentException("Parent must be instance of RevealViewGroup");
        RevealManager revealManager = ((RevealContainer) view.getParent()).getViewRevealManager();
        if (revealManager.shouldUseCustomReveal()) {
            RevealManager.RevealState revealState = new RevealManager.RevealState(view, centerX, centerY, startRadius, endRadius);
            Animator revealAnimator = revealManager.createAnimator(revealState);
            // A LayerTypeRestoreListener is attached only when the requested layer type differs
            // from the view's current one.
            if (targetLayerType != view.getLayerType()) {
                revealAnimator.addListener(new RevealManager.LayerTypeRestoreListener(revealState, targetLayerType));
            }
            return revealAnimator;
        } else if (isLollipop) {
            // On this path targetLayerType is not used.
            return ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
        } else {
            RevealManager.RevealState revealState = new RevealManager.RevealState(view, centerX, centerY, startRadius, endRadius);
            Animator revealAnimator = revealManager.createAnimator(revealState);
            if (targetLayerType != view.getLayerType()) {
                revealAnimator.addListener(new RevealManager.LayerTypeRestoreListener(revealState, targetLayerType));
            }
            return revealAnimator;
        }
    }

}
