/*
 * Saves a window's own enter and return transitions the first time a replacement is set, installs
 * the replacement as both, and puts the saved pair back on restore. Saved pairs live in a weak map
 * keyed by window, so repeated setups share one entry until a restore removes it. Below API 21
 * both methods return at once.
 */
package com.ys.fluctuation.anim;

import android.os.Build;
import android.transition.Transition;
import android.view.Window;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Swaps the window's enter and return transitions while a reveal runs, and puts the saved ones
 * back afterwards.
 */
class TransitionHelper {
    private static final Map<Window, Transition[]> saved = new WeakHashMap<>();

    static void setupTransition(AbsFluctuationActivity activity, Transition replacement) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        // Only the first setup saves, so a second setup before any restore keeps the window's own
        // transitions rather than the replacement.
        if (!saved.containsKey(window)) {
            saved.put(window, new Transition[]{window.getEnterTransition(), window.getReturnTransition()});
        }
        window.setEnterTransition(replacement);
        window.setReturnTransition(replacement);
    }

    static void restoreEnterTransition(AbsFluctuationActivity activity) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        // Removing the entry makes a restore with nothing saved, or a second restore, change
        // nothing.
        Transition[] transitions = saved.remove(window);
        if (transitions != null) {
            window.setEnterTransition(transitions[0]);
            window.setReturnTransition(transitions[1]);
        }
    }
}
