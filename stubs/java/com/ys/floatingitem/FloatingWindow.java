// Stands in for the vendor's floating-window library com.ys.floatingitem: the floating view in a
// window of its own, dragged by touch, shown, hidden and dismissed. In an Activity it is a window
// of that Activity; from another context it is an overlay, hidden while a filtered Activity is in
// front. The visibility listener hears changes after the first show.
package com.ys.floatingitem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Arrays;

public class FloatingWindow {
    private final FloatingManager.Builder b;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final FrameLayout container;
    private final Application application;
    private final Application.ActivityLifecycleCallbacks lifecycle;
    private ValueAnimator animator;
    private boolean added;
    private boolean hidden;
    private boolean filtered;
    private boolean visible;

    FloatingWindow(FloatingManager.Builder builder) {
        b = builder;
        Context context = b.context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (context instanceof Activity) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = b.gravity | Gravity.TOP;
        params.width = b.width;
        params.height = b.height;
        params.x = b.x;
        params.y = b.y;

        container = new DragLayout(context);
        if (b.floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) b.floatView.getParent()).removeView(b.floatView);
        }
        container.addView(b.floatView);
        if (b.defaultView != null && b.clickListener != null) {
            b.defaultView.setOnClickListener(b.clickListener);
        }

        application = (Application) context.getApplicationContext();
        lifecycle = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                boolean listed = Arrays.asList(b.filterActivities).contains(activity.getClass());
                filtered = listed != b.showOnFiltered;
                updateVisibility();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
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
            }
        };
        if (!(context instanceof Activity) && application != null) {
            application.registerActivityLifecycleCallbacks(lifecycle);
        }
    }

    public int getX() {
        return params.x;
    }

    public int getY() {
        return params.y;
    }

    public void show() {
        hidden = false;
        if (!added) {
            windowManager.addView(container, params);
            added = true;
            visible = !filtered;
            FloatingConfig.restoreY = params.y;
        }
        updateVisibility();
    }

    public void hide() {
        hidden = true;
        updateVisibility();
    }

    public void dismiss() {
        if (animator != null) {
            animator.cancel();
        }
        if (added) {
            windowManager.removeViewImmediate(container);
            added = false;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycle);
        }
        if (FloatingManager.current == this) {
            FloatingManager.current = null;
        }
    }

    private void updateVisibility() {
        boolean now = added && !hidden && !filtered;
        container.setVisibility(now ? View.VISIBLE : View.GONE);
        if (now != visible) {
            visible = now;
            if (b.visibilityListener != null) {
                b.visibilityListener.onVisibilityChange(b.floatView, now);
            }
        }
    }

    private void moveTo(int x, int y) {
        params.x = x;
        params.y = y;
        if (added) {
            windowManager.updateViewLayout(container, params);
        }
    }

    // After a drag the window slides back inside the screen (to the nearer side with auto attach).
    private void settle() {
        int maxX = Math.max(0, FloatingConfig.getScreenWidth(b.context) - container.getWidth());
        int toX = Math.min(Math.max(params.x, 0), maxX);
        if (b.autoAttach) {
            toX = params.x * 2 < maxX ? 0 : maxX;
        }
        final int fromX = params.x;
        final int endX = toX;
        if (fromX == endX || b.duration <= 0) {
            moveTo(endX, params.y);
            locationChanged();
            return;
        }
        animator = ValueAnimator.ofInt(fromX, endX);
        animator.setDuration(b.duration);
        if (b.interpolator != null) {
            animator.setInterpolator(b.interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), params.y);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                locationChanged();
            }
        });
        animator.start();
    }

    private void locationChanged() {
        if (b.locationListener != null) {
            b.locationListener.onLocationChange(params.x, params.y);
        }
    }

    private class DragLayout extends FrameLayout {
        private final int touchSlop;
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        DragLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            track(ev);
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            track(ev);
            return true;
        }

        private void track(MotionEvent ev) {
            FloatingConfig.touchX = (int) ev.getRawX();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (animator != null) {
                        animator.cancel();
                    }
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        dragging = true;
                    }
                    if (dragging) {
                        int y = Math.min(Math.max(startY + (int) dy, b.minY), b.maxY);
                        moveTo(startX + (int) dx, y);
                        if (b.moveListener != null) {
                            b.moveListener.onMove(params.x, params.y);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        settle();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
