/*
 * Tracks the frontmost Activity in the shared static ActivityDialogManager.currentActivity. It is
 * set on resume and cleared on destroy, but only if the destroyed Activity is still the one held;
 * the other callbacks do nothing.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xy.common.xysdk.util.ActivityDialogManager;

/** Keeps ActivityDialogManager.currentActivity on the frontmost Activity. */
final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Pausing does not clear it, so it keeps the last resumed Activity until another resumes
        // or this one is destroyed.
        ActivityDialogManager.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Example: A resumes, then B resumes, then A is destroyed; the check leaves B in place
        // instead of clearing it.
        if (ActivityDialogManager.currentActivity == activity) {
            ActivityDialogManager.currentActivity = null;
        }
    }
}
